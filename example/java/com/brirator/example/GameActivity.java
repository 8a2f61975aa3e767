/*
 * Hands the game activity's activity results, permission results, focus changes and back presses
 * to the LySDKManager singleton, passing the activity itself each time.
 */
package com.brirator.example;

import android.app.Activity;
import android.content.Intent;

import com.brirator.sdk.LySDKManager;

/**
 * The game's activity, as a game writes it: it forwards its callbacks to the SDK.
 */
public class GameActivity extends Activity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then the SDK sees the same request code, result code and data.
        LySDKManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LySDKManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LySDKManager.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity does not finish on its own;
        // whatever back does is left to the SDK.
        LySDKManager.getInstance().onBackPressed(this);
    }
}
