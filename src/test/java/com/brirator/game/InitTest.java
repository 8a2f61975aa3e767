/*
 * Plays a first init with no active network through to success. The offline dialog's negative
 * button opens Wi-Fi settings, and coming back into the game retries and shows the dialog again.
 * With the network restored, the positive button inits once more. Success is then held until the
 * player has confirmed the permission page and answered the system's storage request. Storage is
 * left ungranted at start so that the page appears.
 */
package com.brirator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.brirator.core.common.constant.InitStatusCode;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.sdk.LySDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Init without a network shows the retry dialog: its Wi-Fi button opens the Wi-Fi settings, and
 * init is tried again when the game comes back; its retry inits again; init then waits for the
 * player's answer on the permission page before it reports success.
 */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    /**
     * Returns the first TextView whose whole text equals the given string, searched depth-first.
     * Partial matches do not count.
     */
    private static TextView findText(View view, String text) {
        return Game.find(view, TextView.class, textView -> text.equals(textView.getText().toString()));
    }

    @Test
    public void retryWithoutNetworkAndPermissionPage() throws Exception {
        Game game = Game.start(false);
        LySDKManager sdk = LySDKManager.getInstance();
        ConnectivityManager connectivity = (ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The original network info is kept so it can be restored later. A null active network is
        // what makes init report no network.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        sdk.init(game.activity, game.sdkListener, game.adListener);
        game.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(InitStatusCode.FAIL_NONETWORK.getDes(), shadowOf(offline).getMessage().toString());
        assertEquals(ResourceUtil.findStringByName("tips_init_try"), offline.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The negative button is the Wi-Fi one; the positive button was checked above as the retry
        // button.
        offline.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        game.waitFor(() -> shadowOf(game.activity).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(game.activity).getNextStartedActivity().getAction());
        // Pause and resume play the return from settings. The resume makes init try again and,
        // still offline, show a new dialog, so the wait is for a dialog other than offline.
        game.controller.pause().resume();
        game.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offline);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(InitStatusCode.FAIL_NONETWORK.getDes(), shadowOf(retry).getMessage().toString());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Restores the network before retrying, so this attempt reaches the server.
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The server answers, but init waits for the permission page and the player's answer.
        game.waitFor(() -> {
            // The page is found by its OK button text inside the dialog's own window, and it must
            // be a dialog other than retry.
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != retry && dialog != null && findText(dialog.getWindow().getDecorView(),
                    ResourceUtil.findStringByName("btn_permission_ok")) != null;
        });
        Dialog page = ShadowDialog.getLatestDialog();
        // The page lists the storage permission by its name.
        assertTrue(findText(page.getWindow().getDecorView(), ResourceUtil.findStringByName("permission_name_write_external_storage")) != null);
        findText(page.getWindow().getDecorView(), ResourceUtil.findStringByName("btn_permission_ok")).performClick();
        // The OK button leads to a system permission request on the activity.
        game.waitFor(() -> shadowOf(game.activity).getLastRequestedPermission() != null);
        // No success is reported while the system request is still unanswered.
        assertFalse(game.callbacks.contains("onInitSuccess"));

        String[] asked = shadowOf(game.activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Answering with a denial still ends in onInitSuccess, so the storage grant is not
        // required for init.
        game.activity.onRequestPermissionsResult(shadowOf(game.activity).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_DENIED});
        game.waitForCallback("onInitSuccess");
        game.stop();
    }
}
