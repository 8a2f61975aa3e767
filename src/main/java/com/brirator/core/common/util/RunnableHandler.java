package com.brirator.core.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务调度
 */
public class RunnableHandler {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Always queues, even when called on the main thread.
     */
    public static void runOnMainQueue(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    /**
     * Runs at once on the main thread, otherwise queues to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }
}
