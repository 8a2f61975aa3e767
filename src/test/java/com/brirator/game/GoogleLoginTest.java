package com.brirator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.google.constant.GpConfig;
import com.brirator.sdk.LySDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Google login through the sign-in screen, the server login, logout, and a cancelled sign-in that
 * ends in the login-failed retry dialog instead of a callback.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest {

    @Test
    public void googleLoginLogoutAndCancel() throws Exception {
        Game game = Game.start(true);
        LySDKManager sdk = LySDKManager.getInstance();
        sdk.init(game.activity, game.sdkListener, game.adListener);
        game.waitForCallback("onInitSuccess");

        sdk.login(game.activity, PlatformDef.GP);
        // The sign-in screen answers with its own intent: the player signed in.
        game.waitFor(() -> shadowOf(game.activity).peekNextStartedActivityForResult() != null);
        assertEquals(GpConfig.RC_SIGN_IN, shadowOf(game.activity).peekNextStartedActivityForResult().requestCode);
        game.answerStartedActivity(Activity.RESULT_OK, signIn -> signIn);
        game.waitForCallback("onLogin");

        sdk.logout();
        game.waitForCallback("onLogoutSuccess");

        sdk.login(game.activity, PlatformDef.GP);
        game.answerStartedActivity(Activity.RESULT_CANCELED, signIn -> null);
        game.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ResourceUtil.findStringByName("tips_login_failed"), shadowOf(dialog).getMessage().toString());
        assertFalse(game.callbacks.toString().contains("onLoginFail"));
        game.stop();
    }
}
