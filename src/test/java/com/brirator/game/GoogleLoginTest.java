package com.brirator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.sdk.LySDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Google login through the sign-in screen's account, the server login, logout, and a cancelled
 * sign-in that ends in the login-failed retry dialog instead of a callback.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest {

    private static Intent account(String id) {
        return new Intent().putExtra("id", id).putExtra("email", id + "@example.com").putExtra("displayName", "Player " + id);
    }

    @Test
    public void googleLoginLogoutAndCancel() throws Exception {
        Game game = Game.start(true);
        LySDKManager sdk = LySDKManager.getInstance();
        sdk.init(game.activity, game.sdkListener, game.adListener);
        game.waitForCallback("onInitSuccess");

        // The sign-in screen answers with the account that signed in: two accounts get two uids,
        // and the first gets its uid again.
        String first = game.loginAndLogout(PlatformDef.GP, account("111"));
        assertNotEquals(first, game.loginAndLogout(PlatformDef.GP, account("222")));
        assertEquals(first, game.loginAndLogout(PlatformDef.GP, account("111")));

        sdk.login(game.activity, PlatformDef.GP);
        game.answerStartedActivity(Activity.RESULT_CANCELED, signIn -> null);
        game.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ResourceUtil.findStringByName("tips_login_failed"), shadowOf(dialog).getMessage().toString());
        assertFalse(game.callbacks.toString().contains("onLoginFail"));
        game.stop();
    }
}
