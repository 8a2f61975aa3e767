/*
 * Stand-in for Google Sign-In (a sign-in service, not rebuilt). The sign-in screen's answer is the
 * activity result's intent: its string extras "id", "email" and "displayName" are the account that
 * signed in, and the stand-in makes its id token; an answer without an "id" (a cancelled sign-in
 * has no intent) fails with an ApiException.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class GoogleSignIn {
    static GoogleSignInAccount signedInAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return Task.forException(new ApiException(12501, "SIGN_IN_CANCELLED"));
        }
        signedInAccount = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("email"),
                data.getStringExtra("displayName"), "gid." + UUID.randomUUID());
        return Task.forResult(signedInAccount);
    }
}
