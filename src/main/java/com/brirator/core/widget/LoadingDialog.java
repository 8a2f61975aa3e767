/*
 * Shows one full-screen loading overlay at a time through static calls. showDialog first asks
 * hiddenDialog to tear down any current window, then builds a new LoadingDialog whose constructor
 * stores its popup window in the static qqWindow, sets the message and shows the window over the
 * activity. hiddenDialog runs on the UI thread through RunnableHandler, dismisses the window and
 * clears both statics. The window's dismiss callback destroys the spinner and then calls the
 * caller's listener.
 */
package com.brirator.core.widget;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.brirator.core.app.SdkLaunchActivity;
import com.brirator.core.common.util.RunnableHandler;

public class LoadingDialog {

    private LoadingView loadingView;
    private OnDismissListener onDismissListener;
    /**
     * Static, so it keeps the most recent activity passed to showDialog until the next call.
     */
    private static Activity mActivity;

    private static volatile LoadingDialog loadingDialog;
    /**
     * Static and assigned in the constructor, so it always points at the window of the most
     * recently built instance.
     */
    private static PopupWindowFactory.QqWindow qqWindow;

    public LoadingDialog(Context context) {
        loadingView = new LoadingView(context);
        qqWindow = PopupWindowFactory.newInstance(context, loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        qqWindow.setOutsideTouchable(false);
        qqWindow.setOnCustomDismissListener(new PopupWindowFactory.QqWindow.QqWindowDismissListener() {
            @Override
            public void onDismiss() {
                if (loadingView != null) {
                    loadingView.onDestroy();
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }

            @Override
            public void onRequestDismiss() {
                if (qqWindow != null) {
                    if (LoadingDialog.qqWindow.isOutsideTouchable()) {
                        LoadingDialog.qqWindow.fourceDismiss();
                    }
                }
            }
        });
    }

    public static boolean isShowing() {
        return qqWindow != null && qqWindow.isShowing();
    }

    public static void setTouchOutsideDismissable(boolean touchOutsideDismissable) {
        if (qqWindow != null) {
            qqWindow.setOutsideTouchable(touchOutsideDismissable);
        }
    }

    public static void hiddenDialog() {
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no instance exists the window is not dismissed, but both statics are still
                // cleared.
                if (loadingDialog != null) {
                    if (qqWindow != null) {
                        try {
                            qqWindow.fourceDismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                loadingDialog = null;
                qqWindow = null;
            }
        });
    }

    public static void showDialog(Activity activity, String message, OnDismissListener onDismissListener) {
        LoadingDialog.mActivity = activity;
        try {
            LoadingDialog.hiddenDialog();
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.onDismissListener = onDismissListener;
            loadingDialog.loadingView.setContentText(message);
            // Both branches pass false, so outside touches never close the overlay for either kind
            // of activity.
            if (activity instanceof FragmentActivity || activity instanceof SdkLaunchActivity) {
                setTouchOutsideDismissable(false);
            } else {
                setTouchOutsideDismissable(false);
            }
            qqWindow.show(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

}
