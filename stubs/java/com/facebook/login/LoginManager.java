/*
 * Stand-in for the Facebook SDK's login (a sign-in service, not rebuilt): starts the login screen
 * for a result; RESULT_OK signs in an account whose id and token the stand-in makes, any other
 * result is a cancel. The result reaches the callback through CallbackManager.onActivityResult.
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
import java.util.UUID;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";

    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;
    private String userId;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    LoginManager.this.callback.onCancel();
                    return;
                }
                if (userId == null) {
                    userId = String.valueOf(10000000000L + (long) (Math.random() * 1e10));
                }
                AccessToken token = new AccessToken(userId, "EAA" + UUID.randomUUID().toString().replace("-", ""));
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
