/*
 * Robolectric test of the dialog and intent helpers on LySDKManager and LyToast. Dialogs are
 * matched by their message, read from string resources. Started activities are read back from the
 * shadow activity's queue, and exitGame is checked on two live activities.
 */
package com.brirator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.widget.LyToast;
import com.brirator.sdk.LySDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The exit dialog, rate us and the store page, mail, the SDK's toast, and exitGame.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Waits until the newest AlertDialog shows the given message, then returns it.
     */
    private static AlertDialog latestDialog(Game game, String message) throws InterruptedException {
        // String.valueOf turns a null message into "null", so equals never throws while the dialog
        // is still empty.
        game.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void exitRateMailAndToast() throws Exception {
        Game game = Game.start(true);
        LySDKManager sdk = LySDKManager.getInstance();
        sdk.init(game.activity, game.sdkListener, game.adListener);

        sdk.showExitDialog(game.activity);
        AlertDialog exit = latestDialog(game, ResourceUtil.findStringByName("tips_exit"));
        // The exit dialog's confirm label comes from the dl_btn_exit_ok resource.
        assertEquals(ResourceUtil.findStringByName("dl_btn_exit_ok"), exit.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming exit reports exit type 0 to the game.
        game.waitForCallback("onExit 0");

        // The store page is addressed by the market scheme plus the app's own package name.
        String market = "market://details?id=" + game.activity.getPackageName();
        sdk.rateUs(game.activity);
        latestDialog(game, ResourceUtil.findStringByName("tips_rateus")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The store activity may start after the click, so the queue is polled before it is read.
        game.waitFor(() -> shadowOf(game.activity).peekNextStartedActivity() != null);
        Intent rate = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(market, rate.getDataString());
        // openMarketDetailPage starts the same store intent directly, without a dialog.
        sdk.openMarketDetailPage(game.activity);
        assertEquals(market, shadowOf(game.activity).getNextStartedActivity().getDataString());

        sdk.mailto(game.activity, "help@example.com", "Help", "My save is gone");
        Intent mail = shadowOf(game.activity).getNextStartedActivity();
        // Mail goes out as ACTION_SENDTO with a mailto: Uri and the subject as an extra.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.com", mail.getDataString());
        assertEquals("Help", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        LyToast.showShortTimeToast(game.activity, "Saved");
        game.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The SDK toast uses a custom TextView that holds the text.
        assertTrue(ShadowToast.getLatestToast().getView() instanceof TextView);
        assertEquals("Saved", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // exitGame finishes every activity that the application recorded (destroying the last one
        // would end the process).
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.exitGame();
        // Both the game activity and the second activity built just before are finishing
        // afterwards.
        assertTrue(game.activity.isFinishing());
        assertTrue(other.isFinishing());
        game.stop();
    }
}
