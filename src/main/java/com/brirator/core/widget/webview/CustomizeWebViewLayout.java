/*
 * Wraps a web view in a frame layout with a horizontal loading bar and an optional top-right close
 * button, and sets up the nested web view class. The layout builds its progress bar first and then
 * the web view, whose constructor reads the bar through the layout reference so the chrome client
 * can drive it; a web view inflated from XML has no layout and therefore no bar. The web view
 * switches the current activity to resize for the soft keyboard and hands keyboard handling to
 * KeyBoardListener when attached, and detaching the layout restores the theme's input mode. Load
 * errors and non-web links go to listeners, dialogs or other apps.
 */
package com.brirator.core.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.NetworkUtils;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.core.widget.LyAlertDialog;
import com.brirator.core.widget.LyDialog;

import java.util.Map;

public class CustomizeWebViewLayout extends FrameLayout {
    private CustomizeWebView customizeWebView;
    private ProgressBar progressBar;

    /**
     * The close button is created only when closeAction is non-null, and clicking it just runs
     * that action; the attach listener is passed on to the web view, which asks it for the window
     * and the movable view.
     */
    public CustomizeWebViewLayout(@NonNull final Context context, CustomizeWebView.OnAttachedToWindowListener attachedToWindowListener, Runnable closeAction) {
        super(context);
        // Lets the frame measure every child, including the progress bar that starts out GONE.
        setMeasureAllChildren(true);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        Drawable progressDrawable = ResourceUtil.findDrawableByName("custome_progressbar");
        // The named drawable takes the bounds of the bar's default drawable so it draws in the
        // same area once swapped in; findDrawableByName has to return a drawable here or this call
        // throws.
        progressDrawable.setBounds(progressBar.getProgressDrawable().getBounds());
        progressBar.setProgressDrawable(progressDrawable);
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.getInstance(context).getVerticalPX(12.0)));
        progressBar.setMax(100);
        // Stays hidden until the chrome client reports progress below 100.
        progressBar.setVisibility(View.GONE);
        addView(progressBar);

        // Created after the progress bar so the web view's constructor can reach it through this
        // layout; in the other order the chrome client would get a null bar.
        customizeWebView = new CustomizeWebView(context, this, attachedToWindowListener);
        customizeWebView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Index 0 puts the web view beneath the progress bar and the close button, which are drawn
        // after it.
        addView(customizeWebView, 0);

        if (closeAction != null) {
            ImageButton button = new ImageButton(context);
            int horizontal = ScreenUtil.getInstance(context).getHorizontalPX(30.0);
            int vertical = ScreenUtil.getInstance(context).getVerticalPX(30.0);
            button.setPadding(horizontal, vertical, horizontal, vertical);
            button.setScaleType(ImageView.ScaleType.FIT_CENTER);
            button.setImageDrawable(ResourceUtil.findDrawableByName("btn_close_img"));
            button.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.getInstance(context).getHorizontalPX(112.0),
                    ScreenUtil.getInstance(context).getVerticalPX(112.0));
            // Pinned over the page in the top-right corner, with the padding shrinking the image
            // inside the square touch area.
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            button.setLayoutParams(params);
            addView(button);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAction.run();
                }
            });
        }
    }


    public CustomizeWebView getCustomizeWebView() {
        return customizeWebView;
    }

    public static class CustomizeWebView extends WebView {

        /**
         * Name under which addJavascriptInterface(CustomizeWebApi) exposes the API object to page
         * scripts.
         */
        public final static String interfaceName = "lyWebApi";
        private Window window;

        private NetWorkUnavailableListener netWorkUnavailableListener;
        /**
         * Created by initJavaScript in every constructor; receives activity results for file
         * uploads through onActivityResult.
         */
        CustomizeWebChromeClient chromeClient;
        private WebDialog.OnPageFinishedListener onPageFinishedListener;

        /**
         * View that KeyBoardListener lifts above the soft keyboard; stays null when no attach
         * listener supplies one.
         */
        private ViewGroup movableView;


        private OnAttachedToWindowListener onAttachedToWindowListener;
        private CustomizeWebViewLayout customizeWebViewLayout;

        public CustomizeWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setUpWebOptions();
            initJavaScript();
        }

        public CustomizeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setUpWebOptions();
            initJavaScript();
        }

        @SuppressLint("NewApi")
        public CustomizeWebView(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            setUpWebOptions();
            initJavaScript();
        }

        /**
         * The context must be an Activity, because it is cast for the chrome client. Every
         * constructor calls this after setUpWebOptions, so the protected constructor has to store
         * the layout first for the progress bar to be found.
         */
        @SuppressLint("SetJavaScriptEnabled")
        private void initJavaScript() {
            // A web view inflated from a layout has no CustomizeWebViewLayout, so no progress bar.
            chromeClient = new CustomizeWebChromeClient((Activity) getContext(),
                    customizeWebViewLayout == null ? null : customizeWebViewLayout.progressBar);
            setWebChromeClient(chromeClient);
            WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);
        }

        /**
         * Used by CustomizeWebViewLayout; sets the current activity's window to ADJUST_RESIZE so
         * the visible frame shrinks when the keyboard opens, which is what KeyBoardListener
         * measures, and the layout's onDetachedFromWindow undoes it.
         */
        protected CustomizeWebView(Context context, CustomizeWebViewLayout customizeWebViewLayout, OnAttachedToWindowListener attachedToWindowListener) {
            super(context);
            onAttachedToWindowListener = attachedToWindowListener;
            this.customizeWebViewLayout = customizeWebViewLayout;
            if (ContextUtil.getCurrentActivity() != null) {
                LyLog.d("设置键盘输入模式为：SOFT_INPUT_ADJUST_RESIZE");
                ContextUtil.getCurrentActivity().getWindow()
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }

            setUpWebOptions();
            initJavaScript();
        }

        /**
         * Cache mode is chosen once, at construction: with no network the view reads only from
         * cache, and a later change in connectivity does not switch it back. The user agent keeps
         * the platform string and appends a browser tag, and zoom and the wide viewport are turned
         * off.
         */
        private void setUpWebOptions() {
            setVerticalScrollBarEnabled(false);
            setHorizontalScrollBarEnabled(false);
            setWebViewClient(new DialogWebViewClient());
            this.setVerticalScrollbarOverlay(true);

            if (NetworkUtils.isNetworkAvaiable(ContextUtil.getCurrentActivity())) {
                getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            }

            getSettings().setJavaScriptEnabled(true);
            getSettings().setDomStorageEnabled(true);
            getSettings()
                    .setUserAgentString(
                            getSettings().getUserAgentString() + " MLyBrowser/2.0");
            getSettings().setUseWideViewPort(false);
            getSettings().setLoadWithOverviewMode(false);
            getSettings().setBuiltInZoomControls(false);
            getSettings().setSupportZoom(false);
        }

        /**
         * Shows a single OK dialog, falling back to built-in text when the string resource is
         * missing or empty; pressing OK notifies the network listener if one is set.
         */
        private void showNetWorkDialog() {
            String tips = ResourceUtil
                    .findStringByName("tips_network_unavailable");
            if (TextUtils.isEmpty(tips)) {
                tips = "network is unavailable！";
            }
            LyAlertDialog.newInstance(tips, "OK", null, new LyDialog.DialogListener() {
                @Override
                public void onDialogNegativeClick(DialogInterface dialog) {

                }

                @Override
                public void onDialogPositiveClick(DialogInterface dialog) {
                    if (netWorkUnavailableListener != null) {
                        netWorkUnavailableListener.onNetWorkDialogClose();
                    }
                }
            }).showDialog(ContextUtil.getCurrentActivity());
        }

        @SuppressLint("AddJavascriptInterface")
        public void addJavascriptInterface(final CustomizeWebApi api) {
            addJavascriptInterface(api, interfaceName);
        }


        /**
         * Runs the command by loading it as a javascript: URL through loadUrl, so no result comes
         * back to the caller.
         */
        public void executeJavascript(final String cmd) {
            loadUrl("javascript:" + cmd);
        }

        @Override
        public void loadData(String data, String mimeType, String encoding) {
            super.loadData(data, mimeType, encoding);
        }

        @Override
        public void loadUrl(String url) {
            super.loadUrl(url);
        }

        @Override
        public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
            super.loadUrl(url, additionalHttpHeaders);
        }

        /**
         * Complete the implementation of activity onActivityResult for
         * WebChromeClient.
         *
         * @param requestCode request code.
         * @param resultCode  result code.
         * @param intent      result intent.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            // Forwards to the chrome client, which passes the result on to its UploadHandler.
            if (chromeClient != null) {
                chromeClient.onActivityResult(requestCode, resultCode, intent);
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            this.requestFocus(View.FOCUS_DOWN);
            // Without an attach listener, window and movableView keep their earlier values (null
            // on the first attach), and KeyBoardListener then only resizes the web view and skips
            // hiding the navigation bar.
            if (onAttachedToWindowListener != null) {
                window = onAttachedToWindowListener.setupWindow();
                setMovableView(onAttachedToWindowListener.setupMovableView());
            }
            // A new KeyBoardListener is built on each attach; its init reads the web view's
            // current layout params.
            new KeyBoardListener(window, movableView, this).init();
        }

        public void setMovableView(ViewGroup movableView) {
            this.movableView = movableView;
        }

        /**
         * Supplies the window and the view to move when the soft keyboard is shown.
         */
        public interface OnAttachedToWindowListener {

            Window setupWindow();

            ViewGroup setupMovableView();
        }


        /**
         * Reports page-finished events and load errors to the listeners and decides which URLs
         * stay in this view.
         */
        private class DialogWebViewClient extends WebViewClient {

            @Override
            public void onLoadResource(WebView view, String s) {
                super.onLoadResource(view, s);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (onPageFinishedListener != null) {
                    onPageFinishedListener.onPageFinished();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            /**
             * Without a network listener the dialog is shown. Otherwise handleNetWorkError picks
             * the reaction: 1 loads the listener's error page (skipped when it is empty), 2
             * ignores the error, and any other value shows the dialog.
             */
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                LyLog.e("webview onReceivedError errorCode："
                        + errorCode + " description:" + description
                        + " failingUrl:" + failingUrl);
                if (netWorkUnavailableListener == null) {
                    showNetWorkDialog();
                    return;
                }
                int handleType = netWorkUnavailableListener.handleNetWorkError();

                switch (handleType) {
                    case 1:
                        // load the error page
                        String errorPage = netWorkUnavailableListener
                                .getErrorPage();
                        if (!TextUtils.isEmpty(errorPage)) {
                            loadUrl(errorPage);
                        }
                        break;
                    case 2:
                        // do nothing
                        break;
                    default:
                        showNetWorkDialog();
                        break;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view,
                                            WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            /**
             * Empty URLs return false so the WebView handles them itself. http and https links
             * load in this view; any other scheme is offered to other apps as a browsable VIEW
             * intent, and a failure such as no matching app is only logged. Returning true keeps
             * the WebView from loading the URL a second time.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LyLog.d("url:" + url);
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(url));
                        ContextUtil.getCurrentActivity().startActivity(intent);
                    } catch (Exception e) {
                        LyLog.e(e.getLocalizedMessage());
                    }
                }

                return true;
            }

        }

        /**
         * Lets the host react to load errors; onReceivedError shows how the value of
         * handleNetWorkError is used.
         */
        public interface NetWorkUnavailableListener {

            void onNetWorkDialogClose();

            String getErrorPage();

            int handleNetWorkError();

        }

        public void setNetWorkUnavailableListener(NetWorkUnavailableListener listener) {
            netWorkUnavailableListener = listener;
        }

        public void setOnPageFinishedListener(WebDialog.OnPageFinishedListener listener) {
            onPageFinishedListener = listener;
        }
    }

    /**
     * Reads windowSoftInputMode from the current activity's theme and applies it, undoing the
     * ADJUST_RESIZE set when the web view was built; nothing is restored when there is no current
     * activity.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ContextUtil.getCurrentActivity() != null) {
            LyLog.d("恢复键盘输入模式成主题默认模式");
            TypedValue typedValue = new TypedValue();
            ContextUtil.getCurrentActivity().getTheme()
                    .resolveAttribute(android.R.attr.windowSoftInputMode, typedValue, true);
            ContextUtil.getCurrentActivity().getWindow()
                    .setSoftInputMode(typedValue.data);
        }
    }
}
