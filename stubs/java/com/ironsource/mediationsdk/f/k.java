/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the interstitial listener.
 */
package com.ironsource.mediationsdk.f;

import com.ironsource.mediationsdk.c.b;

public interface k {
    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(b error);

    void onInterstitialAdOpened();

    void onInterstitialAdClosed();

    void onInterstitialAdShowSucceeded();

    void onInterstitialAdShowFailed(b error);

    void onInterstitialAdClicked();
}
