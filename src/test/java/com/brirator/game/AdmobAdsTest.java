package com.brirator.game;

import static org.junit.Assert.assertTrue;

import android.view.Gravity;

import com.brirator.admob.AdmobManager;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The AdMob network, driven as LySDKManager drives it when useAdmobMediation is set: banner,
 * interstitial and rewarded video, each ending in the game's AdListener.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobAdsTest {

    @Test
    public void adsOnAdmob() throws Exception {
        Game game = Game.start(true);
        AdmobManager admob = AdmobManager.getInstance();
        admob.init(game.activity, "player-1", game.adListener);

        admob.createBanner(game.activity, 1080, "Main_Banner", Gravity.BOTTOM);
        assertTrue(game.findOnScreen(AdView.class) != null);
        admob.destroyBanner();
        assertTrue(game.findOnScreen(AdView.class) == null);

        admob.showInterstitial("Level_End");
        game.waitForCallback("onAdClosed INTERSTITIAL false");
        assertTrue(game.callbacks.contains("onAdOpened INTERSTITIAL Level_End"));

        admob.showRewardedVideo("Bonus");
        game.waitForCallback("onAdClosed REWARDEDVIDEO true");
        game.stop();
    }
}
