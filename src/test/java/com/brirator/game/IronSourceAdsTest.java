package com.brirator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;

import androidx.collection.ArrayMap;

import com.adjust.sdk.Adjust;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.sdk.LySDKManager;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.IronSourceObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every ad call of the game on the IronSource network (the default): segment, banner,
 * interstitial, rewarded video and offerwall, each ending in the game's AdListener; the ad events
 * reach Adjust with their tokens.
 */
@RunWith(RobolectricTestRunner.class)
public class IronSourceAdsTest {

    @Test
    public void adsOnIronSource() throws Exception {
        Game game = Game.start(true);
        LySDKManager sdk = LySDKManager.getInstance();
        ArrayMap<String, String> segment = new ArrayMap<>();
        segment.put("age", "300");
        segment.put("gen", "female");
        sdk.setAdUserProperty(segment);
        game.initAndLoginAsGuest();
        // An age outside 1-199 is refused; the rest of the segment is kept.
        assertEquals(-1, IronSourceObject.getInstance().k_2.d_3);
        assertEquals("female", IronSourceObject.getInstance().k_2.e);

        sdk.createBanner(game.activity, 0, "Main_Banner", Gravity.BOTTOM);
        game.waitForCallback("onAdOpened BANNER Main_Banner");
        sdk.destroyBanner();
        game.waitFor(() -> game.findOnScreen(IronSourceBannerLayout.class) == null);

        sdk.showInterstitial("Level_End");
        game.waitForCallback("onAdClosed INTERSTITIAL false");
        assertTrue(game.callbacks.contains("onAdOpened INTERSTITIAL Level_End"));
        game.waitFor(() -> Adjust.getTrackedEvents().stream().anyMatch(e -> ResourceUtil.findStringByName("ev_interstitial_opened").equals(e.eventToken)));

        sdk.showRewardedVideo("Bonus");
        game.waitForCallback("onAdClosed REWARDEDVIDEO true");

        sdk.showOfferwall("Shop");
        game.waitForCallback("onAdClosed OFFERWALL");
        assertTrue(game.callbacks.contains("onOfferwallAdCredited 10"));

        // Each report went to the data module as an ad event.
        assertTrue(SensorsDataAPI.sharedInstance().trackedEvents.stream().anyMatch(e -> "ad_event".equals(e.eventName)));
        assertNull(game.findOnScreen(IronSourceBannerLayout.class));
        game.stop();
    }
}
