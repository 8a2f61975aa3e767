/*
 * Opens each of the SDK's web pages in turn and drives them through Robolectric's shadows. The
 * privacy policy dialog loads a bundled asset, its file chooser gets a picked image, and its
 * lyWebApi bridge closes it. The terms dialog's load error raises the network alert, whose
 * positive button closes both. A game-made WebDialog is closed by its ImageButton, and a
 * CustomizeWebView built from an attribute set takes progress updates.
 * ShadowDialog.getLatestDialog keeps returning the previous dialog until a new one shows, so each
 * step waits for the change before reading.
 */
package com.brirator.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.widget.webview.CustomizeWebApi;
import com.brirator.core.widget.webview.CustomizeWebViewLayout;
import com.brirator.core.widget.webview.WebDialog;
import com.brirator.sdk.LySDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The privacy policy page, bundled with the SDK, with a file picked for the page and its lyWebApi
 * bridge closing it; the terms page, whose network error shows the network dialog that closes it;
 * a web dialog that the game creates, closed by its close button; and a web view inflated from a
 * layout, which has no progress bar of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The predicate accepts any WebView, so this relies on each dialog here holding a single web
     * view.
     */
    private static WebView webView(Dialog dialog) {
        return Game.find(dialog.getWindow().getDecorView(), WebView.class, view -> true);
    }

    @Test
    public void privacyPolicyTermsAndWebDialog() throws Exception {
        Game game = Game.start(true);
        LySDKManager sdk = LySDKManager.getInstance();

        sdk.showPrivacyPolicy(game.activity);
        // The dialog may appear after showPrivacyPolicy returns, so the test waits for it.
        game.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = webView(dialog);
        // The privacy page comes from the app's bundled assets, not from the network.
        assertEquals("file:///android_asset/privacyPolicy.html", shadowOf(webView).getLastLoadedUrl());

        // A file input on the page picks an image through the media picker.
        Uri[][] picked = new Uri[1][];
        // Calls the chrome client's file chooser as WebView would for a file input. The callback
        // stores the chosen URIs in picked[0]. The params ask for one image, and createIntent
        // gives null, yet the intent started below must be ACTION_PICK.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> picked[0] = uris, new WebChromeClient.FileChooserParams() {
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public int getMode() { return MODE_OPEN; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Game.answerStartedActivity hands back the intent the chooser started and answers it with
        // RESULT_OK and the image as data.
        Intent pick = game.answerStartedActivity(Activity.RESULT_OK, started -> new Intent().setData(image));
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result reaches the chooser callback later, so the test waits before comparing.
        game.waitFor(() -> picked[0] != null);
        assertArrayEquals(new Uri[]{image}, picked[0]);

        ((CustomizeWebApi) shadowOf(webView).getJavascriptInterface("lyWebApi")).close();
        // Closing through the page's bridge dismisses the dialog, possibly later, so the test
        // waits for it.
        game.waitFor(() -> !dialog.isShowing());

        sdk.showTermsOfService(game.activity);
        // Until the terms dialog shows, getLatestDialog still returns the closed privacy dialog.
        game.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog terms = ShadowDialog.getLatestDialog();
        WebView termsView = webView(terms);
        assertEquals("file:///android_asset/termsOfService.html", shadowOf(termsView).getLastLoadedUrl());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, the error an offline device gives for the loaded
        // page.
        shadowOf(termsView).getWebViewClient().onReceivedError(termsView, -2, "offline", shadowOf(termsView).getLastLoadedUrl());
        game.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog network = ShadowAlertDialog.getLatestAlertDialog();
        // The alert must show the tips_network_unavailable string.
        assertEquals(ResourceUtil.findStringByName("tips_network_unavailable"), shadowOf(network).getMessage().toString());
        // Pressing the alert's positive button must also close the terms dialog, as the wait below
        // checks.
        network.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        game.waitFor(() -> !terms.isShowing());

        boolean[] dismissed = new boolean[1];
        // createWebDialog loads the URL at creation, before show, and keeps the listener to call
        // on dismiss.
        WebDialog notice = sdk.createWebDialog(game.activity, "Event notice", "https://www.example.com/notice",
                d -> dismissed[0] = true);
        assertEquals("https://www.example.com/notice", shadowOf(notice.getWebView()).getLastLoadedUrl());
        notice.show();
        // getDialog can be null until show has run, hence the null check in the condition.
        game.waitFor(() -> notice.getDialog() != null && notice.getDialog().isShowing());
        assertEquals("Event notice", shadowOf(notice.getDialog()).getTitle().toString());
        assertFalse(dismissed[0]);
        // The close button is the ImageButton in the dialog's view tree; clicking it must reach
        // the dismiss listener.
        Game.find(notice.getDialog().getWindow().getDecorView(), ImageButton.class, view -> true).performClick();
        game.waitFor(() -> dismissed[0]);

        // Built directly with an empty attribute set, as inflation from a layout would call it. It
        // has no progress bar of its own, so the progress calls of 40 and 100 must pass without
        // one.
        WebView inflated = new CustomizeWebViewLayout.CustomizeWebView(game.activity, Robolectric.buildAttributeSet().build());
        inflated.loadUrl("https://www.example.com/notice");
        shadowOf(inflated).getWebChromeClient().onProgressChanged(inflated, 40);
        shadowOf(inflated).getWebChromeClient().onProgressChanged(inflated, 100);
        assertEquals("https://www.example.com/notice", shadowOf(inflated).getLastLoadedUrl());
        game.stop();
    }
}
