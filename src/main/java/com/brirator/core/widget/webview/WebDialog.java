/*
 * Dialog that hosts a CustomizeWebViewLayout. The constructor builds the layout with the dialog's
 * own window and no movable view, and gives it a Runnable that dismisses the dialog. It then
 * registers the dialog as the network listener and starts loading the url, all before show is
 * called. createView hands back that same layout, and the network-error hooks choose no error
 * page, so a failed load ends in the network dialog and its close dismisses this one.
 */
package com.brirator.core.widget.webview;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import com.brirator.core.widget.LyDialog;

/**
 * 全屏网页弹窗：title 作为对话框标题，加载 url；网络出错时弹出网络对话框，点确定关闭本弹窗
 */
public class WebDialog extends LyDialog implements CustomizeWebViewLayout.CustomizeWebView.NetWorkUnavailableListener {

    private final Activity activity;
    private final String title;
    private final CustomizeWebViewLayout webViewLayout;

    public WebDialog(Activity activity, String title, String url) {
        this.activity = activity;
        this.title = title;
        // The window is asked for only when the listener runs, not while the constructor runs.
        webViewLayout = new CustomizeWebViewLayout(activity, new CustomizeWebViewLayout.CustomizeWebView.OnAttachedToWindowListener() {
            @Override
            public Window setupWindow() {
                return getWindow();
            }

            @Override
            public ViewGroup setupMovableView() {
                return null;
            }
        }, new Runnable() {
            @Override
            public void run() {
                // The layout runs this to close the dialog from inside the page's flow.
                dismissDialog();
            }
        });
        getWebView().setNetWorkUnavailableListener(this);
        // Loading begins at construction, so the page can already be fetching before show is
        // called.
        getWebView().loadUrl(url);
    }

    public CustomizeWebViewLayout.CustomizeWebView getWebView() {
        return webViewLayout.getCustomizeWebView();
    }

    public void addJavascriptInterface(CustomizeWebApi api) {
        getWebView().addJavascriptInterface(api);
    }

    public void show() {
        showDialog(activity);
    }

    @Override
    protected Dialog createDialog(Activity activity) {
        Dialog dialog = super.createDialog(activity);
        // The title given to the constructor becomes the dialog title.
        dialog.setTitle(title);
        return dialog;
    }

    @Override
    protected android.view.View createView(Activity activity) {
        // The same layout instance is returned on every call. A view can belong to only one
        // parent, so it is detached from an earlier parent first; adding it again without that
        // throws IllegalStateException.
        if (webViewLayout.getParent() != null) {
            ((ViewGroup) webViewLayout.getParent()).removeView(webViewLayout);
        }
        return webViewLayout;
    }

    @Override
    protected String getClazzName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void setTransparent() {
        // The transparent flag is passed as true.
        setTransparent(true);
    }

    @Override
    public void onNetWorkDialogClose() {
        dismissDialog();
    }

    @Override
    public String getErrorPage() {
        // Null means no local error page is loaded in place of the failed one.
        return null;
    }

    /**
     * 0: no error page; the network dialog is shown, and its OK closes this dialog.
     */
    @Override
    public int handleNetWorkError() {
        return 0;
    }

    public interface OnPageFinishedListener {
        void onPageFinished();
    }
}
