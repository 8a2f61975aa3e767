/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the rewarded video listener.
 */
package com.ironsource.mediationsdk.f;

import com.ironsource.mediationsdk.c.b;
import com.ironsource.mediationsdk.e.l;

public interface t {
    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAvailabilityChanged(boolean isAvailable);

    void onRewardedVideoAdStarted();

    void onRewardedVideoAdEnded();

    void onRewardedVideoAdRewarded(l placement);

    void onRewardedVideoAdShowFailed(b error);

    void onRewardedVideoAdClicked(l placement);
}
