/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the public activity callbacks.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    public static void onResume(Activity activity) {
        IronSourceObject.getInstance().j = activity;
    }

    public static void onPause(Activity activity) {
    }
}
