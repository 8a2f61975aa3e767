/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the banner listener.
 */
package com.ironsource.mediationsdk.f;

import com.ironsource.mediationsdk.c.b;

public interface a_2 {
    void onBannerAdLoaded();

    void onBannerAdLoadFailed(b error);

    void onBannerAdClicked();

    void onBannerAdScreenPresented();

    void onBannerAdScreenDismissed();

    void onBannerAdLeftApplication();
}
