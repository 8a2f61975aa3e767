/*
 * Stand-in for Google Sign-In's options (an AAR): what the sign-in asks for.
 */
package com.google.android.gms.auth.api.signin;

/**
 * Keeps only a games flag and server client id: requestEmail and requestId do nothing here, unlike
 * Play services.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null);
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(true, null);

    public final boolean games;
    public final String serverClientId;

    private GoogleSignInOptions(boolean games, String serverClientId) {
        this.games = games;
        this.serverClientId = serverClientId;
    }

    public static class Builder {
        private final boolean games;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            games = options.games;
            serverClientId = options.serverClientId;
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestId() {
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(games, serverClientId);
        }
    }
}
