/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the registered listeners for
 * rewarded video (a), interstitial (b) and offerwall (c_3); every report reaches them on the main
 * thread.
 */
package com.ironsource.mediationsdk;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.c.b;

public class ListenersWrapper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    public com.ironsource.mediationsdk.f.t a;
    public com.ironsource.mediationsdk.f.k b;
    public com.ironsource.mediationsdk.f.p c_3;

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void onRewardedVideoAdShowFailed(final b error) {
        post(() -> a.onRewardedVideoAdShowFailed(error));
    }

    public void onInterstitialAdShowFailed(final b error) {
        post(() -> b.onInterstitialAdShowFailed(error));
    }

    public void onOfferwallShowFailed(final b error) {
        post(() -> c_3.onOfferwallShowFailed(error));
    }
}
