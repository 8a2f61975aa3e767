/*
 * Stand-in for the Facebook SDK's login (a sign-in service, not rebuilt): starts the login screen
 * for a result, and reads the screen's answer: RESULT_CANCELED is a cancel; an "error" string
 * extra is an error; otherwise the "user_id" and "access_token" string extras are the account that
 * signed in, and its token stays current until logOut (a missing one is an error). The result
 * reaches the callback through CallbackManager.onActivityResult.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";

    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    LoginManager.this.callback.onCancel();
                    return;
                }
                String error = data == null ? "No answer" : data.getStringExtra("error");
                if (error == null && (data.getStringExtra("user_id") == null || data.getStringExtra("access_token") == null)) {
                    error = "No user_id or access_token";
                }
                if (error != null) {
                    LoginManager.this.callback.onError(new FacebookException(error));
                    return;
                }
                AccessToken token = new AccessToken(data.getStringExtra("user_id"), data.getStringExtra("access_token"));
                AccessToken.setCurrentAccessToken(token);
                LoginManager.this.callback.onSuccess(new LoginResult(token, null, null));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
    }

    /**
     * The stand-in Fragment cannot start activities, so this login fails.
     */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        callback.onError(new FacebookException("Login from a fragment is not supported"));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
