/*
 * Stand-in for the Facebook SDK's share dialog (a sign-in service's screen, not rebuilt): shows the
 * share screen for a result; RESULT_OK is a shared post, an intent with an "error" extra an error,
 * any other result a cancel. The result reaches the callback through CallbackManager. As on
 * Android, a screen started from a finishing activity gives no result, so none is started.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import java.util.UUID;

public class ShareDialog {
    public static final int REQUEST_CODE = 64207;
    public static final String ACTION_SHARE = "com.facebook.SHARE";

    private final Activity activity;
    public Object lastContent;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (data != null && data.hasExtra("error")) {
                    callback.onError(new FacebookException(data.getStringExtra("error")));
                } else if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void show(Object content) {
        lastContent = content;
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivityForResult(new Intent(ACTION_SHARE), REQUEST_CODE);
    }
}
