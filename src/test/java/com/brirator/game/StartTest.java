package com.brirator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.brirator.core.app.SdkLaunchActivity;
import com.brirator.example.GameActivity;
import com.brirator.sdk.LySDKManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The application starts as Android starts it, and the game inits, logs in as a guest and sets
 * its role, as a game does on launch.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void initLoginAndRoleUpdate() throws Exception {
        Game game = Game.start(true);
        // The SDK's launcher opens the game's activity, the one that answers com.brirator.action.main.
        ComponentName gameActivity = new ComponentName(game.activity, GameActivity.class);
        SdkLaunchActivity launcher = Robolectric.buildActivity(SdkLaunchActivity.class).setup().get();
        assertEquals(gameActivity, shadowOf(launcher).getNextStartedActivity().resolveActivity(game.activity.getPackageManager()));
        assertTrue(launcher.isFinishing());

        game.initAndLoginAsGuest();
        String uid = game.platformUId();
        assertTrue(uid, uid.startsWith("U"));

        LySDKManager.getInstance().updateRoleInfo(game.role(10));
        game.waitFor(() -> "r1".equals(FirebaseAnalytics.getInstance(null).userProperties.get("roleId")));
        assertEquals(uid, FirebaseAnalytics.getInstance(null).userProperties.get("platformUId"));

        // The ad id was not known yet at init, so it is sent to the server once Adjust has it.
        game.waitFor(() -> !game.server.adIds.isEmpty());
        assertEquals(com.adjust.sdk.Adjust.getAdid(), game.server.adIds.get(LySDKManager.getInstance().getBasicInfo().getDeviceId()));
        game.stop();
    }
}
