package com.brirator.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.widget.webview.CustomizeWebApi;
import com.brirator.core.widget.webview.WebDialog;
import com.brirator.sdk.LySDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The privacy policy page: the online page first, the bundled page when the network fails, and
 * a file picked for the page, the page's lyWebApi bridge closing the dialog; and a web dialog the
 * game creates.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void privacyPolicyAndWebDialog() throws Exception {
        Game game = Game.start(true);
        LySDKManager sdk = LySDKManager.getInstance();

        sdk.showPrivacyPolicy(game.activity);
        game.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = Game.find(dialog.getWindow().getDecorView(), WebView.class, view -> true);
        assertEquals(ResourceUtil.findStringByName("url_privacypolicy"), shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", shadowOf(webView).getLastLoadedUrl());
        assertEquals("file:///android_asset/privacyPolicy.html", shadowOf(webView).getLastLoadedUrl());

        // A file input on the page picks an image through the media picker.
        Uri[][] picked = new Uri[1][];
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> picked[0] = uris, new WebChromeClient.FileChooserParams() {
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public int getMode() { return MODE_OPEN; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        Uri image = Uri.parse("content://media/external/images/media/7");
        Intent pick = game.answerStartedActivity(Activity.RESULT_OK, started -> new Intent().setData(image));
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        game.waitFor(() -> picked[0] != null);
        assertArrayEquals(new Uri[]{image}, picked[0]);

        ((CustomizeWebApi) shadowOf(webView).getJavascriptInterface("lyWebApi")).close();
        game.waitFor(() -> !dialog.isShowing());

        boolean[] dismissed = new boolean[1];
        WebDialog notice = sdk.createWebDialog(game.activity, "https://example.com/notice", "file:///android_asset/termsOfService.html",
                d -> dismissed[0] = true);
        assertEquals("https://example.com/notice", shadowOf(notice.getWebView()).getLastLoadedUrl());
        assertTrue(shadowOf(notice.getWebView()).getJavascriptInterface("lyWebApi") instanceof CustomizeWebApi);
        notice.show();
        game.waitFor(() -> notice.getDialog() != null && notice.getDialog().isShowing());
        assertFalse(dismissed[0]);
        notice.close();
        game.waitFor(() -> dismissed[0]);
        game.stop();
    }
}
