/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: a network adapter.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

public abstract class b_2 {
    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);
}
