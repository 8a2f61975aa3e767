/*
 * Callback contract through which ad events reach the game: show, failure to show with a code and
 * message, close with a reward flag, click, and offerwall credit grants.
 */
package com.brirator.core.entrance.listener;

import com.brirator.core.common.constant.AdType;

/**
 * 游戏接收广告回调的监听器
 */
public interface AdListener {
    void onAdOpened(AdType adType, String placementName);

    void onAdOpenFailed(AdType adType, String placementName, int errorCode, String errorMsg);

    void onAdClosed(AdType adType, String placementName, boolean rewarded);

    void onAdClicked(AdType adType, String placementName);

    void onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag, String placementName);
}
