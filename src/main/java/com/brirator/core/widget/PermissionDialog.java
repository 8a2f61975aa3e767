/*
 * Wraps PermissionView in a non-cancelable, transparent LyDialog. The static entry point stores
 * the permission rows and the caller's listener in static fields that createView later reads. The
 * view's confirm button reaches a proxy listener, which dismisses the dialog before notifying the
 * caller.
 */
package com.brirator.core.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

public class PermissionDialog extends LyDialog {

    private PermissionView permissionView;

    /**
     * These are static so createView, running on the new instance, can see what
     * showPermissionDialog passed in. A later call overwrites both values.
     */
    private static List<Map<String, String>> datas;
    private static PermissionView.PageHideListener pageHideListener;

    public static void showPermissionDialog(Activity activity, List<Map<String, String>> datas, PermissionView.PageHideListener listener) {
        PermissionDialog.datas = datas;
        pageHideListener = listener;

        PermissionDialog dialog = new PermissionDialog();
        dialog.setCancelable(false);
        dialog.showDialog(activity);
    }

    @Override
    protected View createView(Activity activity) {
        permissionView = new PermissionView(activity, datas, pageHideListenerProxy);
        return permissionView;
    }

    @Override
    protected String getClazzName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onGetData(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveData(Bundle outState) {

    }

    @Override
    protected void setTransparent() {
        setTransparent(true);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        permissionView.onConfigurationChanged(configuration);
    }

    /**
     * Forwards the view's hide event. It dismisses first, then calls the caller's listener and
     * clears it, so it fires at most once per registration.
     */
    private PermissionView.PageHideListener pageHideListenerProxy = new PermissionView.PageHideListener() {
        @Override
        public void onPageHide() {
            dismissDialog();
            if (pageHideListener != null) {
                pageHideListener.onPageHide();
                pageHideListener = null;
            }
        }
    };
}
