/*
 * Exercises the SDK's screen helpers on the running GameActivity. The splash stays up until the
 * game reports ready, then finishes through its callback. Full screen is checked through the
 * window flags and the immersive flags set on focus. A cutout is delivered through window insets.
 * Basic info, the locale switch and the game's loading view are also checked.
 */
package com.brirator.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Insets;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.widget.SplashView;
import com.brirator.sdk.LySDKManager;

import org.cocos2dx.javascript.CustomLoadingFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/**
 * The splash view, full screen and the cutout listener, the focus forward, the device's basic
 * info, the locale, and the game's custom loading view.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    @Test
    public void screenJobs() throws Exception {
        Game game = Game.start(true);
        LySDKManager sdk = LySDKManager.getInstance();
        ViewGroup decor = (ViewGroup) game.activity.getWindow().getDecorView();

        // A one-element array so the lambda can set the flag.
        boolean[] finished = new boolean[1];
        sdk.showSplashView(game.activity, () -> finished[0] = true);
        assertTrue(game.findOnScreen(SplashView.class) != null);
        // 300 ms of running the looper without onGameReady leaves the splash unfinished.
        game.idle(300);
        assertFalse(finished[0]);
        sdk.onGameReady();
        game.waitFor(() -> finished[0]);
        assertTrue(game.findOnScreen(SplashView.class) == null);

        sdk.requestFullScreen(game.activity);
        assertTrue((game.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Reports 0 because the test display has no cutout.
        assertEquals(0, sdk.getNotchHeight(game.activity));
        // Focus gained is forwarded to the SDK, which hides the navigation bar on the decor view.
        game.activity.onWindowFocusChanged(true);
        game.waitFor(() -> (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        int[][] cutout = new int[1][];
        sdk.setOnCutoutChangeListener(game.activity, rects -> cutout[0] = rects);
        // A cutout with a top inset of 80 reaches the listener as {left, top, right, bottom} = {0,
        // 80, 0, 0}.
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, null, null, null)).build());
        assertArrayEquals(new int[]{0, 80, 0, 0}, cutout[0]);

        BasicInfo info = sdk.getBasicInfo();
        assertEquals(1001, info.getGameId());
        assertEquals(game.activity.getPackageName(), info.getPackageName());
        assertFalse(info.getDeviceId().isEmpty());
        // The width is expected to be at least the height.
        assertTrue(info.getScreenWidth() >= info.getScreenHeight());

        Context french = sdk.changeLocale(game.activity, "fr");
        assertEquals(Locale.FRENCH.getLanguage(), french.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // attachBaseContext on another context also comes back in French, so the language chosen
        // by changeLocale is kept for later contexts.
        assertEquals("fr", sdk.attachBaseContext(game.activity.getApplicationContext())
                .getResources().getConfiguration().getLocales().get(0).getLanguage());

        // The factory's view is a ViewGroup whose first child is a ProgressBar.
        View loading = new CustomLoadingFactory().onCreateView(new FrameLayout(game.activity));
        assertTrue(((ViewGroup) loading).getChildAt(0) instanceof ProgressBar);
        game.stop();
    }
}
