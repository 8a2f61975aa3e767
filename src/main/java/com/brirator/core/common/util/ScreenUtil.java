/*
 * Process-wide helper that records the screen's size, resolves the app's launch orientation,
 * detects whether the display has a notch (cutout) and stores that result, and switches activity
 * windows between immersive full screen and a portrait mode that is not full screen. getInstance
 * creates the single instance and, on first creation with a context, measures the screen; later
 * lookups reuse those values. Notch state is held in memory as a nullable Boolean and copied to
 * SharedPreferencesUtils, so a detection done once through window insets is reused on later
 * launches. requestFullScreen registers the activity with ContextUtil, settles the notch state and
 * sets the cutout mode; hideNavigationBar applies system UI flags based on that state.
 */
package com.brirator.core.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ScreenUtil {

    /**
     * Assigned only after init has run inside getInstance; volatile so other threads see the
     * finished object.
     */
    private static volatile ScreenUtil screenUtil;

    /**
     * Single dispatcher installed on a decor view; null until the first listener is added.
     */
    private OnApplyWindowInsetsListener onApplyWindowInsetsListener;
    /**
     * Every listener added through addOnApplyWindowInsetsListener, in the order added; nothing
     * here ever removes an entry.
     */
    private List<OnApplyWindowInsetsListener> onApplyWindowInsetsListeners;

    private ScreenUtil() {

    }

    /**
     * Double-checked creation. init runs only inside the first creation and only when a context is
     * given, before the instance is published. A context passed on later calls is ignored, because
     * the instance already exists.
     */
    public static ScreenUtil getInstance(Context context) {
        if (screenUtil == null) {
            synchronized (ScreenUtil.class) {
                if (screenUtil == null) {
                    ScreenUtil instance = new ScreenUtil();
                    if (context != null && !hasInited) {
                        instance.init(context);
                    }
                    screenUtil = instance;
                }
            }
        }
        return screenUtil;
    }

    /**
     * Static and set at the start of init, before measuring, so init runs at most once and a
     * failed measurement is not retried.
     */
    private static volatile boolean hasInited = false;
    /**
     * Cached launch orientation; null until getLauncherOrientation first resolves it.
     */
    private volatile Integer screenOrientation;
    /**
     * Longer side of the screen in pixels, whatever the rotation; screenHeight holds the shorter
     * side.
     */
    private int screenWidth;
    private int screenHeight;


    /**
     * Receives cutout safe insets in left, top, right, bottom order each time window insets are
     * applied; see setSafeInsetListener.
     */
    public interface SafeInsetListener {
        void onSafeInsetChange(int l, int t, int r, int b);
    }

    /**
     * Three states: null means not yet known in memory, so callers fall back to stored preferences
     * or to detection.
     */
    private Boolean hasNotchInScreen;
    /**
     * Cached result of the useCutout lookup; loaded on first use by isUseCutout.
     */
    private Boolean useCutout;
    /**
     * Cutout depth in pixels, taken from inset detection or from preferences; null until one of
     * them supplies it.
     */
    private Integer notchHeight;


    /**
     * Plain package-manager feature lookup; no reflection involved.
     */
    private static boolean hardHasNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.notch_support");
    }

    private static boolean oppoHasNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Short-circuits left to right, so the reflective checks run before the feature lookups; true
     * if any of the four reports a notch.
     */
    private static boolean hasNotch(Context context) {
        return huaweiHasNotch(context) || oppoHasNotch(context) || vivoHasNotch(context) || hardHasNotch(context);
    }

    /**
     * Calls a static no-argument method through reflection; any failure to load, find or invoke
     * it, as on devices without that class, yields false.
     */
    private static boolean huaweiHasNotch(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSize = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSize.getMethod("hasNotchInScreen");
            return (boolean) get.invoke(HwNotchSize);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same reflective pattern with one int argument; every exception maps to false.
     */
    private static boolean vivoHasNotch(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            return (boolean) get.invoke(FtFeature, 0x00000020);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fills res and both screen dimensions. An Activity context, or else ContextUtil's current
     * activity, gives the full display size; without either, the application's DisplayMetrics are
     * used. The pair is then ordered so width is the larger value: a portrait reading of 1080 by
     * 2340 is stored as width 2340, height 1080. Any exception leaves a 1920 by 1080 fallback.
     */
    private void init(Context context) {
        hasInited = true;
        res = context.getResources();
        try {
            Activity activity;
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                activity = ContextUtil.getCurrentActivity();
            }
            int w, h;
            if (activity != null) {
                Point point = new Point();
                // getRealSize includes the areas behind the system bars, which getSize leaves out.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    activity.getWindowManager().getDefaultDisplay().getRealSize(point);
                } else {
                    activity.getWindowManager().getDefaultDisplay().getSize(point);
                }
                w = point.x;
                h = point.y;
            } else {
                DisplayMetrics outMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
                w = outMetrics.widthPixels;
                h = outMetrics.heightPixels;
            }
            if (w > h) {
                screenWidth = w;
                screenHeight = h;
            } else {
                screenWidth = h;
                screenHeight = w;
            }
        } catch (Exception e) {
            e.printStackTrace();
            screenWidth = 1920;
            screenHeight = 1080;
        }
    }

    /**
     * Scales a size meant for a 1080-pixel short side to this screen: 40 on a 720-pixel short side
     * gives 40 * 720 / 1080 = 26.67, truncated to 26. The context matters only if this call
     * creates the instance.
     */
    public static int countTextSize(Context context, float textSize) {
        return ScreenUtil.getInstance(context).getVerticalPX(textSize);
    }

    /**
     * This and getVerticalPX both scale by getScreenHeight() / 1080 and truncate toward zero
     * through intValue; 110 on a 1440-pixel short side gives 146.67, returned as 146.
     */
    public int getHorizontalPX(double px1080) {
        return Double.valueOf(getScreenHeight() * (px1080 / 1080)).intValue();
    }


    /**
     * Resolved once per process. This package's activity for the custom action is tried first,
     * then ACTION_MAIN. Sensor landscape is used when neither resolves or the declared value is
     * unspecified.
     */
    public int getLauncherOrientation(Context context) {
        // Once set, the cached value is returned without querying the package manager, even when a
        // different context is passed.
        if (screenOrientation != null) {
            return screenOrientation;
        }
        ResolveInfo resolveInfo = getResolveInfo("com.brirator.action.main", context);
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            screenOrientation = resolveInfo.activityInfo.screenOrientation;
        } else {
            resolveInfo = getResolveInfo(Intent.ACTION_MAIN, context);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                screenOrientation = resolveInfo.activityInfo.screenOrientation;
            } else {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            }
        }
        // Every branch above assigned screenOrientation, so unboxing it here cannot meet null.
        if (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED == screenOrientation) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        return screenOrientation;
    }

    /**
     * Zero unless isHasCutout reports a notch. Otherwise the value comes from memory, then the
     * stored "notchHeight" preference, then a default of 110 scaled by getHorizontalPX: 110 on a
     * 1080-pixel short side, 73 on a 720-pixel one. The default is not cached, so while the
     * preference is absent it is read again on each call.
     */
    public int getNotchHeight() {
        if (!isHasCutout()) {
            return 0;
        }
        if (notchHeight == null) {
            notchHeight = SharedPreferencesUtils.getInteger("notchHeight", null);
        }
        return notchHeight == null ? ScreenUtil.getInstance(ContextUtil.getApplicationContext()).getHorizontalPX(110) : notchHeight;
    }

    /**
     * Builds an implicit intent for the action, limited to this app's package, and returns the
     * first matching activity, or null when none match.
     */
    public ResolveInfo getResolveInfo(String action, Context context) {
        Intent intent = new Intent(action, null);
        intent.setPackage(context.getPackageName());

        final List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        if (infos.isEmpty()) {
            return null;
        }
        return infos.get(0);
    }

    /**
     * Shorter screen side from init; 0 if the instance was first created without a context.
     */
    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getVerticalPX(double px1920) {
        return Double.valueOf(getScreenHeight() * (px1920 / 1080)).intValue();
    }

    /**
     * Detects the notch once and stores the result. A value already in memory or preferences ends
     * the method at once, so detection and the full-screen call below happen only on the first
     * run. From API 27 the window enters short-edges cutout mode and detection waits for an insets
     * dispatch; otherwise the feature checks decide at once.
     */
    public void handleNotchInScreen(final Activity activity) {
        hasNotchInScreen = hasNotchInScreen == null ? SharedPreferencesUtils.getBoolean("hasNotchInScreen", null) : hasNotchInScreen;
        if (hasNotchInScreen != null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            hasNotchInScreen = false;
            SharedPreferencesUtils.setBoolean("hasNotchInScreen", false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setCutoutMode(activity.getWindow(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            addOnApplyWindowInsetsListener(new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                    // Acts only until the flag is decided; later insets dispatches pass through
                    // unchanged.
                    if (hasNotchInScreen == null) {
                        DisplayCutoutCompat cutout = insets.getDisplayCutout();
                        if (cutout != null) {
                            // 获取刘海的大小
                            notchHeight = 0;
                            // The first positive safe inset in top, left, right, bottom order is
                            // taken as the notch size: top 0 and left 88 give 88. The height is
                            // stored only when positive.
                            if (cutout.getSafeInsetTop() > 0) {
                                notchHeight = cutout.getSafeInsetTop();
                            } else if (cutout.getSafeInsetLeft() > 0) {
                                notchHeight = cutout.getSafeInsetLeft();
                            } else if (cutout.getSafeInsetRight() > 0) {
                                notchHeight = cutout.getSafeInsetRight();
                            } else if (cutout.getSafeInsetBottom() > 0) {
                                notchHeight = cutout.getSafeInsetBottom();
                            }
                            hasNotchInScreen = notchHeight > 0;
                            if (hasNotchInScreen) {
                                SharedPreferencesUtils.setInt("notchHeight", notchHeight);
                            }
                        } else {
                            // The insets carry no cutout object, so the reflective and system
                            // feature checks decide instead.
                            hasNotchInScreen = hasNotch(activity);
                        }
                        // Stored whether true or false, so the early return above skips detection
                        // on the next launch.
                        SharedPreferencesUtils.setBoolean("hasNotchInScreen", hasNotchInScreen);
                        if (hasNotchInScreen) {
                            hideNavigationBar(activity.getWindow());
                        }
                    }
                    return insets;
                }
            });
        } else {
            hasNotchInScreen = hasNotch(activity);
            SharedPreferencesUtils.setBoolean("hasNotchInScreen", hasNotchInScreen);
        }
        if (isHasCutout()) {
            hideNavigationBar(activity.getWindow());
        }
    }

    /**
     * Chooses between two layouts. For a notched app with a portrait launch orientation that has
     * not opted into the cutout (API 26 and up), full screen is exited so the status bar stays and
     * only the navigation bar is hidden. Otherwise, from API 19, the window goes fully immersive,
     * entering short-edges mode first when the app has opted in. Both paths make the bars
     * transparent from API 21 and keep the screen on.
     */
    public void hideNavigationBar(Window window) {
        View decorView = window.getDecorView();
        boolean hasCutout = isHasCutout();
        //如果刘海屏情况，且屏幕方向则为竖屏，且游戏设置不为刘海屏模式，全屏模式默认不使用刘海屏
        int visibility = -1;
        if (hasCutout && !isUseCutout() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isLandscape(ContextUtil.getApplicationContext())) {
            LyLog.d("凹口屏，竖屏游戏启用非全屏模式");
            exitFullSreen(window);
            // IMMERSIVE_STICKY lets a swipe show the navigation bar for a moment, after which it
            // hides again.
            visibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (hasCutout && isUseCutout()) {
                setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            }
            LyLog.d("全屏模式");
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |           // 将整个应用布局到虚拟键和状态栏下面
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |                  // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN |                       // hide status bar
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |                    //稳定布局
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (visibility > -1) {
            decorView.setSystemUiVisibility(visibility);
        }
    }

    /**
     * Reloads the flag from preferences only on API 26 and up, for a portrait launch orientation,
     * when memory holds nothing; in landscape or on older versions only the in-memory value
     * counts. A null flag counts as no cutout.
     */
    public boolean isHasCutout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isLandscape(ContextUtil.getApplicationContext()) && hasNotchInScreen == null) {
            hasNotchInScreen = SharedPreferencesUtils.getBoolean("hasNotchInScreen", null);
        }
        return hasNotchInScreen != null && hasNotchInScreen;
    }

    /**
     * The four portrait values give false. SENSOR defers to the display's current rotation, where
     * 90 and 270 degrees count as landscape. Every other value, such as SENSOR_LANDSCAPE, gives
     * true.
     */
    public boolean isLandscape(Context context) {
        int screenOrientation = getLauncherOrientation(context);
        switch (screenOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                return false;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR:
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int rotation = windowManager.getDefaultDisplay().getRotation();
                switch (rotation) {
                    case Surface.ROTATION_0:
                        return false;
                    case Surface.ROTATION_90:
                        return true;
                    case Surface.ROTATION_180:
                        return false;
                    case Surface.ROTATION_270:
                        return true;
                    default:
                        break;
                }
                // A rotation value outside the four known ones ends here and the method returns
                // false.
                break;
            default:
                return true;
        }
        return false;
    }

    /**
     * Read once through ResourceUtil.findBoolByName with false as the default, then returned from
     * memory.
     */
    public boolean isUseCutout() {
        if (useCutout == null) {
            useCutout = ResourceUtil.findBoolByName("useCutout", false);
        }
        return useCutout;
    }

    /**
     * Registers the activity with ContextUtil and removes the title bar, then sets full screen and
     * settles the notch state. The two try blocks are separate, so if the first fails
     * (requestWindowFeature throws when content is already set), the window flags are still
     * applied.
     */
    public void requestFullScreen(Activity activity) {
        try {
            ContextUtil.init(activity);
            ContextUtil.addActivity(activity, false);
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Preferences are checked first, so handleNotchInScreen runs only when neither memory
            // nor storage holds a decision.
            if (hasNotchInScreen == null) {
                hasNotchInScreen = SharedPreferencesUtils.getBoolean("hasNotchInScreen", null);
            }
            if (hasNotchInScreen == null) {
                handleNotchInScreen(activity);
            }
            // When detection is still waiting for an insets callback, isHasCutout can be false
            // here; the callback then calls hideNavigationBar, which sets short-edges mode if the
            // app has opted in.
            if (isHasCutout() && isUseCutout()) {
                setCutoutMode(activity.getWindow(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * layoutInDisplayCutoutMode exists only from API 28; on older versions touching it can throw a
     * linkage Error rather than an Exception, so both are caught and only logged.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private void setCutoutMode(Window window, int mode) {
        try {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = mode;
            window.setAttributes(params);
        } catch (Exception e) {
            Log.e("LyLog", "setCutoutMode Exception:" + e.getMessage());
        } catch (Error error) {
            Log.e("LyLog", "setCutoutMode Error:" + error.getMessage());
        }
    }

    /**
     * Renders the root view's drawing cache into cacheDir/screenshot.png, overwriting any earlier
     * file of that name, and returns the file's URI string. An exception other than IOException,
     * such as a failed content-view lookup, makes it return an empty string.
     */
    public String screenshot(Activity activity) {
        String url = null;
        try {
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            View rootView = decor.findViewById(android.R.id.content).getRootView();
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache(true);
            Bitmap bmp = rootView.getDrawingCache(true);
            try {
                File file = new File(activity.getCacheDir().getAbsolutePath(), "screenshot.png");
                file.createNewFile();
                url = file.toURI().toString();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value 100 has no effect.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } finally {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            rootView.setDrawingCacheEnabled(false);
            bmp.recycle();
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Adds a listener that forwards each cutout's safe insets; dispatches with no cutout, or a
     * null callback, forward nothing. The insets are returned unchanged.
     */
    public void setSafeInsetListener(final SafeInsetListener safeInsetListener) {
        addOnApplyWindowInsetsListener(new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @Nullable WindowInsetsCompat insets) {
                if (insets != null) {
                    DisplayCutoutCompat displayCutout = insets.getDisplayCutout();
                    if (displayCutout != null && safeInsetListener != null) {
                        safeInsetListener.onSafeInsetChange(displayCutout.getSafeInsetLeft(),
                                displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
                    }
                }
                return insets;
            }
        });
    }

    /**
     * Sets cutout mode to NEVER and clears FLAG_FULLSCREEN on the current attributes so the status
     * bar can show again; errors are logged, not thrown.
     */
    public void exitFullSreen(Window window) {
        try {
            setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
            WindowManager.LayoutParams attrs = window.getAttributes();
            if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            window.setAttributes(attrs);
        } catch (Exception e) {
            LyLog.e("exitFullSreen 发生异常: " + e.getMessage());
        }
    }

    /**
     * Registration runs inside a runnable given to RunnableHandler.runOnMainQueue, which is also
     * the only place the shared list is created and grown. The first registration installs one
     * dispatcher on the decor view of ContextUtil's current activity; later ones only append, so
     * every listener stays tied to that first window. The dispatcher ignores each listener's
     * return value and hands back the original insets.
     */
    private void addOnApplyWindowInsetsListener(final OnApplyWindowInsetsListener listener) {
        RunnableHandler.runOnMainQueue(new Runnable() {
            @Override
            public void run() {
                if (onApplyWindowInsetsListeners == null) {
                    onApplyWindowInsetsListeners = new ArrayList<>();
                }
                onApplyWindowInsetsListeners.add(listener);
                if (onApplyWindowInsetsListener == null) {
                    // a single decor-view listener dispatches to all registered listeners
                    onApplyWindowInsetsListener = new OnApplyWindowInsetsListener() {
                        @Override
                        public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, WindowInsetsCompat insets) {
                            for (OnApplyWindowInsetsListener onApplyWindowInsetsListener : onApplyWindowInsetsListeners) {
                                onApplyWindowInsetsListener.onApplyWindowInsets(v, insets);
                            }
                            return insets;
                        }
                    };
                    ViewCompat.setOnApplyWindowInsetsListener(ContextUtil.getCurrentActivity().getWindow().getDecorView(), onApplyWindowInsetsListener);
                }
            }
        });
    }

    /**
     * Resources of the context passed to init; null if init never ran.
     */
    public Resources res;
}
