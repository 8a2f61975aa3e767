/*
 * Stand-in for Google Mobile Ads (an AAR; an ad service, not rebuilt): the rewarded ad load callback.
 */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
