package com.brirator.core.widget.webview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.brirator.core.common.util.DebugUtils;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.widget.LyAlertDialog;
import com.brirator.core.widget.LyDialog;
import com.brirator.core.widget.LyToast;

/**
 * Subclass of WebChromeClient for customization. It hooks up an UploadHandler to the
 * WebChromeClient to handle uploading of files, shows JavaScript dialogs with LyAlertDialog
 * and drives the page loading progress bar.
 */
public class CustomizeWebChromeClient extends WebChromeClient {

    Activity activity;              // Activity that the user interacts with.

    UploadHandler handler;          // Upload handling functionality.

    ProgressBar progressBar;        //WebView 进度条, null for a web view without its layout

    public CustomizeWebChromeClient(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.handler = new UploadHandler(activity);
    }

    /**
     * Callback method to process the activity result.
     *
     * @param requestCode activity request code.
     * @param resultCode  activity result code.
     * @param data        intent results from activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handler.onResult(requestCode, resultCode, data);
    }

    /**
     * Simple logging of the console messages from the WebView. See
     * {@link WebChromeClient#onConsoleMessage(android.webkit.ConsoleMessage)}.
     *
     * @param cmsg console message.
     * @return true if message handled.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage cmsg) {
        // Some trivial logging.
        LyLog.d("Console: " + cmsg.message() + " " + cmsg.sourceId() + ":" + cmsg.lineNumber());
        return true;
    }

    /**
     * Implementation of WebChromeClient jsAlert. Instead of using the
     * automatically generated modal dialog used by
     * {@link WebChromeClient#onJsAlert(WebView, String, String, JsResult)} this
     * implementation shows the message as a short toast.
     * <p>
     * If logging is enabled it falls back to the confirm dialog of
     * {@link #onJsConfirm(WebView, String, String, JsResult)}.
     *
     * @param view    web view.
     * @param url     webpage url.
     * @param message alert message.
     * @param result  js result.
     * @return true if message handled.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, final String message,
                             final JsResult result) {
        if (DebugUtils.getInstance().isEnableLog()) {
            return onJsConfirm(view, url, message, result);
        }
        if (!TextUtils.isEmpty(message)) {
            LyToast.showShortTimeToast(view.getContext(), Html.fromHtml(message));
        }
        result.confirm();
        return true;
    }

    /**
     * Implementation of WebChromeClient jsConfirm. Instead of using the
     * automatically generated modal dialog used by
     * {@link WebChromeClient#onJsConfirm(WebView, String, String, JsResult)}
     * this implementation opens a LyAlertDialog with "Yes" and "No" buttons.
     *
     * @param view    web view.
     * @param url     webpage url.
     * @param message alert message.
     * @param result  js result.
     * @return true if message handled.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, final String message,
                               final JsResult result) {
        LyLog.d("onJsConfirm");
        LyAlertDialog.newInstance(message, "Yes", "No", new LyDialog.DialogListener() {
            @Override
            public void onDialogNegativeClick(DialogInterface dialog) {
                result.cancel();
            }

            @Override
            public void onDialogPositiveClick(DialogInterface dialog) {
                result.confirm();
            }
        }).showDialog(activity);
        return true;
    }

    /**
     * Implementation of WebChromeClient jsPrompt. Instead of using the
     * automatically generated modal dialog used by
     * {@link WebChromeClient#onJsPrompt(WebView, String, String, String, JsPromptResult)}
     * this implementation opens a LyAlertDialog with a single line text input.
     *
     * @param view       web view.
     * @param url        webpage url.
     * @param message    alert message.
     * @param defaultUrl default value of the input.
     * @param result     js prompt result.
     * @return true if message handled.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, final String message,
                              final String defaultUrl, final JsPromptResult result) {
        final EditText et = new EditText(view.getContext());
        et.setSingleLine();
        et.setText(defaultUrl);
        LyAlertDialog alertDialog = LyAlertDialog.newInstance(message, "Yes", "No", new LyDialog.DialogListener() {
            @Override
            public void onDialogNegativeClick(DialogInterface dialog) {
                result.cancel();
            }

            @Override
            public void onDialogPositiveClick(DialogInterface dialog) {
                result.confirm(et.getText().toString());
            }
        });
        alertDialog.setView(et);
        alertDialog.showDialog(activity);
        return true;
    }


    private volatile ValueAnimator hideProgressBarAnimator;
    int progress = 0;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        progress = newProgress;
        if (progressBar == null) {
            return;
        }
        if (progress == 100) {
            hideProgressBarAnimator = ValueAnimator.ofInt(progressBar.getProgress(), 110);
            hideProgressBarAnimator.setDuration(300);
            hideProgressBarAnimator.addUpdateListener(
                    new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Integer value = (Integer) animation.getAnimatedValue();
                            progressBar.setProgress(value);
                            if (value == 110 && progress == 100) {
                                hideProgressBarAnimator = null;
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
            );
            hideProgressBarAnimator.start();
        } else {
            if (hideProgressBarAnimator != null) {
                try {
                    hideProgressBarAnimator.cancel();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                hideProgressBarAnimator = null;
            }
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(progress == 0);
            progressBar.setProgress(progress);
        }
    }

    /**
     * Handles showing a file chooser.
     *
     * @param webView           web view.
     * @param filePathCallback  file path callback.
     * @param fileChooserParams file chooser params.
     * @return true if success.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        LyLog.d("onShowFileChooser");
        handler.onShowFileChooser(filePathCallback, fileChooserParams);
        return true;
    }

}
