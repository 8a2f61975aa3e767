package com.brirator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.share.ShareObject;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.sdk.LySDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Facebook login and logout, a shared link, and a photo share without the Facebook app.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    @Test
    public void facebookLoginShareAndLogout() throws Exception {
        Game game = Game.start(true);
        LySDKManager sdk = LySDKManager.getInstance();
        sdk.init(game.activity, game.sdkListener, game.adListener);
        game.waitForCallback("onInitSuccess");

        sdk.login(game.activity, PlatformDef.FB);
        game.answerStartedActivity(Activity.RESULT_OK, started -> new Intent());
        game.waitForCallback("onLogin");

        sdk.share(game.activity, ShareObject.newBuilder().sharePlatform("FB").shareUrl("https://example.com/game").build());
        game.answerStartedActivity(Activity.RESULT_OK, started -> new Intent());
        game.waitForCallback("onShareSuccess FB");

        sdk.share(game.activity, ShareObject.newBuilder().sharePlatform("FB").imgPath("/sdcard/shot.png").build());
        game.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ResourceUtil.findStringByName("tips_fb_share_needfbclient"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        game.waitForCallback("onShareError FB");

        sdk.logout();
        game.waitForCallback("onLogoutSuccess");
        assertTrue(game.callbacks.indexOf("onShareSuccess FB") < game.callbacks.indexOf("onLogoutSuccess"));
        game.stop();
    }
}
