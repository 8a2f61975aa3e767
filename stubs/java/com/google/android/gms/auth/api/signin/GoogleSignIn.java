/*
 * Stand-in for Google Sign-In (a sign-in service, not rebuilt). The sign-in screen's answer is the
 * activity result: its intent (the sign-in intent sent back) means the user signed in, and the
 * stand-in makes the account id and id token; no intent (a cancelled result) is a failure.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class GoogleSignIn {
    static GoogleSignInAccount signedInAccount;
    private static String accountId;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !GoogleSignInClient.ACTION_SIGN_IN.equals(data.getAction())) {
            return Task.forException(new ApiException(12501, "SIGN_IN_CANCELLED"));
        }
        if (accountId == null) {
            accountId = String.valueOf(100000000000000000L + (long) (Math.random() * 1e17));
        }
        signedInAccount = new GoogleSignInAccount(accountId, "gid." + UUID.randomUUID());
        return Task.forResult(signedInAccount);
    }
}
