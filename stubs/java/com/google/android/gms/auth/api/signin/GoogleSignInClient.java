/*
 * Stand-in for Google Sign-In's client (a sign-in service, not rebuilt): a silent sign-in succeeds
 * only for an account that signed in before and was not revoked; otherwise the sign-in intent is
 * started, and its activity result is read by GoogleSignIn.getSignedInAccountFromIntent.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.signedInAccount;
        return account != null ? Task.forResult(account)
                : Task.<GoogleSignInAccount>forException(new ApiException(4, "SIGN_IN_REQUIRED"));
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("serverClientId", options.serverClientId);
    }

    public Task<Void> revokeAccess() {
        GoogleSignIn.signedInAccount = null;
        return Task.forResult(null);
    }
}
