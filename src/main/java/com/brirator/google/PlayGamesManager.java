/*
 * Keeps one Google sign-in account for the whole process. The setter replaces it and clean sets it
 * back to null. The instance is created when the nested holder class is first loaded on
 * getInstance, which the JVM does once.
 */
package com.brirator.google;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Play Games 账号：Google 登录时带 games APP_ID 的账号，登出时清除
 */
public class PlayGamesManager {
    private GoogleSignInAccount gamesSignInAccount;

    private static class PlayGamesManagerHolder {
        private static final PlayGamesManager PLAY_GAMES_MANAGER = new PlayGamesManager();
    }

    public static PlayGamesManager getInstance() {
        return PlayGamesManagerHolder.PLAY_GAMES_MANAGER;
    }

    private PlayGamesManager() {
    }

    public void setGamesSignInAccount(GoogleSignInAccount gamesSignInAccount) {
        this.gamesSignInAccount = gamesSignInAccount;
    }

    public void clean() {
        gamesSignInAccount = null;
    }
}
