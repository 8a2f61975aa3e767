/*
 * Object exposed to page JavaScript that lets the page close its host window. The constructor
 * keeps only the close target, and close hands the call over to the UI thread.
 */
package com.brirator.core.widget.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brirator.core.common.util.RunnableHandler;

/**
 * 网页调用的 JS 接口，注册名为 {@link CustomizeWebViewLayout.CustomizeWebView#interfaceName}
 */
public class CustomizeWebApi {
    private final ICloseAble closeAble;

    public CustomizeWebApi(Activity activity, WebView webView, ICloseAble closeAble) {
        this.closeAble = closeAble;
    }

    /**
     * lyWebApi.close() from the page closes the window that holds it.
     */
    @JavascriptInterface
    public void close() {
        // Methods marked @JavascriptInterface are called on a WebView background thread, so the
        // close is posted to the UI thread before touching views.
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no close target given, a call from the page does nothing.
                if (closeAble != null) {
                    closeAble.close();
                }
            }
        });
    }

    public interface ICloseAble {
        void close();
    }
}
