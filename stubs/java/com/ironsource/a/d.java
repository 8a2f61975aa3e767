/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the rewarded video manager's network
 * receiver: it tells the manager whether the device is online.
 */
package com.ironsource.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ironsource.mediationsdk.ad;

public class d extends BroadcastReceiver {
    private final ad manager;

    public d(Context context, ad manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        manager.networkAvailable = info != null && info.isConnected();
    }
}
