/*
 * Robolectric test that drives AdmobManager directly. It reads results from the game's recorded
 * callback strings and from the AdView found on screen. Connectivity is switched off through the
 * shadow ConnectivityManager to force a banner failure, then restored before a second banner
 * replaces the failed one.
 */
package com.brirator.game;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;

import com.brirator.admob.AdmobManager;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The AdMob network, driven as LySDKManager drives it when useAdmobMediation is set: banner,
 * interstitial and rewarded video, each ending in the game's AdListener; a banner that failed
 * without a network retries only while it is still the game's banner.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobAdsTest {

    @Test
    public void adsOnAdmob() throws Exception {
        Game game = Game.start(true);
        AdmobManager admob = AdmobManager.getInstance();
        // Callbacks go to the game's adListener, which records the strings waited on below.
        admob.init(game.activity, "player-1", game.adListener);

        admob.createBanner(game.activity, 1080, "Main_Banner", Gravity.BOTTOM);
        AdView banner = game.findOnScreen(AdView.class);
        assertTrue(banner != null);
        // Destroying removes the AdView from the screen and destroys it.
        admob.destroyBanner();
        assertTrue(game.findOnScreen(AdView.class) == null);
        assertTrue(banner.destroyed);

        admob.showInterstitial("Level_End");
        // The close callback reports rewarded false for an interstitial, and the open callback
        // came first with its placement name.
        game.waitForCallback("onAdClosed INTERSTITIAL false");
        assertTrue(game.callbacks.contains("onAdOpened INTERSTITIAL Level_End"));

        admob.showRewardedVideo("Bonus");
        // A rewarded video closes with rewarded true.
        game.waitForCallback("onAdClosed REWARDEDVIDEO true");

        ConnectivityManager connectivity = (ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the failure case.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        admob.createBanner(game.activity, 1080, "Main_Banner", Gravity.BOTTOM);
        // With no active network the banner fails to open but stays on screen.
        game.waitForCallback("onAdOpenFailed BANNER");
        AdView failed = game.findOnScreen(AdView.class);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // A new banner at a different placement and gravity replaces the failed one, which gets
        // destroyed.
        admob.createBanner(game.activity, 1080, "Shop_Banner", Gravity.TOP);
        AdView shop = game.findOnScreen(AdView.class);
        assertTrue(failed.destroyed);
        // Three minutes of main-looper time lets any retry from the failed banner run; the shop
        // banner must still be the one on screen afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertSame(shop, game.findOnScreen(AdView.class));
        game.stop();
    }
}
