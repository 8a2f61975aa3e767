/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the rewarded video manager: log (o),
 * name (t), whether it tracks the network (p), and its network receiver (w).
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.c.d;

public class ad {
    public d o = d.a();
    public String t = "RewardedVideoManager";
    public boolean p;
    public com.ironsource.a.d w;
    public Activity activity;
    public boolean networkAvailable = true;

    public void a(Activity activity) {
        this.activity = activity;
    }

    public void a(Context context, boolean trackNetwork) {
        p = trackNetwork;
    }
}
