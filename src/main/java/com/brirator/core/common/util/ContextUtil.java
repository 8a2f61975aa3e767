/*
 * Process-wide holder, kept in one static instance, for the application context and the activities
 * that are alive. Activities are held through WeakReferences, so this holder does not keep them
 * alive. Three slots are kept: the current activity, a separate game activity, and a map of every
 * added activity keyed by its hashCode(). Several entry points create the instance lazily.
 * addActivity and removeActivity keep the map up to date. destroyActivity ends the process once
 * the map becomes empty, and exitGame asks every tracked activity to finish.
 */
package com.brirator.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.collection.ArrayMap;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * SDK全局信息持有者， 单例模式
 */
public class ContextUtil {

    private static ContextUtil instance;
    private Context mApplicationContext;
    private volatile WeakReference<Activity> mActivityWeak;
    private volatile WeakReference<Activity> mGameActivityWeak;
    private ArrayMap<Integer, WeakReference<Activity>> mActivityMap;

    private ContextUtil(Context context) {
        this.mApplicationContext = context;
        mActivityMap = new ArrayMap<>();
    }

    public static void addActivity(Activity activity, boolean isSetCurrent) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (instance == null) {
            init(activity);
        }

        // The current activity is replaced if there is none, if it is finishing, or if
        // isSetCurrent is true and a different activity was passed.
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing() || isSetCurrent && !activity.equals(getCurrentActivity())) {
            setCurrentActivity(activity);
        }
        // Keyed by hashCode(), so a second activity with an equal hash is not recorded.
        if (!instance.mActivityMap.containsKey(activity.hashCode())) {
            instance.mActivityMap.put(activity.hashCode(), new WeakReference<>(activity));
        }
    }

    public static void destroyActivity(Activity activity) {
        removeActivity(activity);
        // The process exits as soon as the last tracked activity is removed.
        if ((instance != null) && (instance.mActivityMap != null) && (instance.mActivityMap.isEmpty())) {
            Log.d("LyLog", "结束游戏！");
            System.exit(0);
        }
    }

    public static void exitGame() {
        if ((instance == null) || (instance.mActivityMap == null)) {
            Log.d("LyLog", "结束游戏！");
            System.exit(0);
        } else {
            // If the instance exists but the map is empty, nothing happens here. Otherwise the
            // activities are only asked to finish.
            if (!instance.mActivityMap.isEmpty()) {
                for (Map.Entry<Integer, WeakReference<Activity>> entry : instance.mActivityMap.entrySet()) {
                    WeakReference<Activity> activityRef = entry.getValue();
                    if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                        activityRef.get().finish();
                    }
                }
            }
        }
    }

    public static Context getApplicationContext() {
        if (instance == null) {
            return null;
        }
        return instance.mApplicationContext;
    }

    public static Activity getCurrentActivity() {
        if (instance == null) {
            return null;
        }
        return instance.mActivityWeak == null ? null : instance.mActivityWeak.get();
    }

    public static Activity getGameActivity() {
        if ((instance == null) || (instance.mGameActivityWeak == null)) {
            return null;
        }
        return instance.mGameActivityWeak.get();
    }

    public static void init(Context context) {
        // Makes a new instance when none exists or when the stored context is null. A new instance
        // starts with an empty activity map and no current or game activity.
        if (instance == null || getApplicationContext() == null) {
            instance = new ContextUtil(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (instance == null) {
            return;
        }

        //activity死亡，清除记录
        if (instance.mActivityWeak != null && instance.mActivityWeak.get() == activity) {
            instance.mActivityWeak = null;
        }
        if (instance.mGameActivityWeak != null && instance.mGameActivityWeak.get() == activity) {
            instance.mGameActivityWeak = null;
        }
        if (instance.mActivityMap.containsKey(activity.hashCode())) {
            instance.mActivityMap.remove(activity.hashCode());
        }
    }

    private static void setCurrentActivity(Activity activity) {
        if (instance != null) {
            instance.mActivityWeak = new WeakReference<>(activity);
        } else {
            // Reached only when no instance exists; the activity's Application is used as the
            // context.
            instance = new ContextUtil(activity.getApplication());
            instance.mActivityWeak = new WeakReference<>(activity);
        }
    }

    public static void setGameActivity(Activity activity) {
        if (instance == null) {
            instance = new ContextUtil(activity.getApplication());
        }

        if ((instance.mGameActivityWeak == null) || (activity != instance.mGameActivityWeak.get())) {
            instance.mGameActivityWeak = new WeakReference<>(activity);
        }
    }

}
