/*
 * Thin wrappers over android.util.Log under one tag; String.valueOf turns a null message into the
 * text "null".
 */
package com.brirator.core.common.util;

import android.util.Log;

/**
 * SDK日志，统一使用 "LyLog" 标签
 */
public class LyLog {
    private static final String TAG = "LyLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
