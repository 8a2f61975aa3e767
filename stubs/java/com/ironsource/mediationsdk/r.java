/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the interstitial manager: log (o),
 * name (t), whether it tracks the network (p).
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.c.d;

public class r {
    public d o = d.a();
    public String t = "InterstitialManager";
    public boolean p;
    public Activity activity;

    public void a(Activity activity) {
        this.activity = activity;
    }

    public void a(boolean trackNetwork) {
        p = trackNetwork;
    }
}
