package com.brirator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.share.ShareObject;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.example.GameActivity;
import com.brirator.sdk.LySDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Facebook login through the login screen's account and logout, a shared link, again from a later
 * activity, a photo share without the Facebook app, and a login screen's error.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    private static Intent account(String userId, String accessToken) {
        return new Intent().putExtra("user_id", userId).putExtra("access_token", accessToken);
    }

    @Test
    public void facebookLoginShareAndLogout() throws Exception {
        Game game = Game.start(true);
        LySDKManager sdk = LySDKManager.getInstance();
        sdk.init(game.activity, game.sdkListener, game.adListener);
        game.waitForCallback("onInitSuccess");

        // The login screen answers with the account that signed in: two accounts get two uids, and
        // the first gets its uid again.
        String first = game.loginAndLogout(PlatformDef.FB, account("1001", "EAA-a"));
        assertNotEquals(first, game.loginAndLogout(PlatformDef.FB, account("1002", "EAA-b")));
        assertEquals(first, game.loginAndLogout(PlatformDef.FB, account("1001", "EAA-c")));

        sdk.share(game.activity, ShareObject.newBuilder().sharePlatform("FB").shareUrl("https://example.com/game").build());
        game.answerStartedActivity(Activity.RESULT_OK, started -> new Intent());
        game.waitForCallback("onShareSuccess FB");

        // The first activity finishes; a share from the next one shows its share screen there.
        game.activity.finish();
        game.activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        sdk.share(game.activity, ShareObject.newBuilder().sharePlatform("FB").shareUrl("https://example.com/game").build());
        game.answerStartedActivity(Activity.RESULT_CANCELED, started -> new Intent());
        game.waitForCallback("onShareCancel FB");

        sdk.share(game.activity, ShareObject.newBuilder().sharePlatform("FB").imgPath("/sdcard/shot.png").build());
        game.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ResourceUtil.findStringByName("tips_fb_share_needfbclient"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        game.waitForCallback("onShareError FB");

        // A login screen that answers with an error ends in the login-failed retry dialog.
        int seen = game.callbacks.size();
        sdk.login(game.activity, PlatformDef.FB);
        game.answerStartedActivity(Activity.RESULT_OK, started -> new Intent().putExtra("error", "Login failed"));
        game.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertEquals(ResourceUtil.findStringByName("tips_login_failed"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(seen, game.callbacks.size());
        game.stop();
    }
}
