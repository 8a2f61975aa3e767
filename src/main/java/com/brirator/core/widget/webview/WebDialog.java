package com.brirator.core.widget.webview;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;

import com.brirator.core.widget.LyDialog;

/**
 * 全屏网页弹窗：加载 url，网络出错时改为加载 errorPage（如随包的本地页面）
 */
public class WebDialog extends LyDialog implements CustomizeWebViewLayout.CustomizeWebView.NetWorkUnavailableListener {

    private final Activity activity;
    private final String errorPage;
    private final CustomizeWebViewLayout webViewLayout;

    public WebDialog(Activity activity, String url, String errorPage) {
        this.activity = activity;
        this.errorPage = errorPage;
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
                dismissDialog();
            }
        });
        getWebView().setNetWorkUnavailableListener(this);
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
    protected android.view.View createView(Activity activity) {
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
        setTransparent(true);
    }

    @Override
    public void onNetWorkDialogClose() {
        dismissDialog();
    }

    @Override
    public String getErrorPage() {
        return errorPage;
    }

    /**
     * 1: the error page is loaded in place of the failed one.
     */
    @Override
    public int handleNetWorkError() {
        return 1;
    }

    public interface OnPageFinishedListener {
        void onPageFinished();
    }
}
