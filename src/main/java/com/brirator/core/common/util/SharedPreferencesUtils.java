/*
 * Static accessors over one private preferences file, named by SP_FILE_NAME. Except for the string
 * methods that take a Context, they reach the file through ContextUtil's application context.
 * Writes use apply, which updates the in-memory copy at once and saves to disk in the background.
 * The nullable getters check contains first, so a missing key returns the caller's default while a
 * stored false or 0 is returned as stored; ScreenUtil relies on this to tell unknown from true and
 * false.
 */
package com.brirator.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    private static final String SP_FILE_NAME = "GAME_SP";

    public static boolean contains(String key) {
        return ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * A missing key yields defaultValue, which may be null; a present key yields the stored value,
     * and the false fallback is never reached.
     */
    public static Boolean getBoolean(String key, Boolean defaultValue) {
        if (ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).contains(key)) {
            return ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
        }
        return defaultValue;
    }

    /**
     * Primitive form: a missing key and a stored false both give false.
     */
    public static boolean getBoolean(String key) {
        return ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static int getInt(String key) {
        return ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * Same contains-first pattern for ints: a stored 0 returns 0, a missing key returns
     * defaultValue.
     */
    public static Integer getInteger(String key, Integer defaultValue) {
        if (ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).contains(key)) {
            return ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getInt(key, 0);
        }
        return defaultValue;
    }

    public static long getLong(String key) {
        return ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    /**
     * Returns an empty string for a null context or a missing key.
     */
    public static String getString(Context context, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return "";
        }
        return sharedPreferences.getString(key, "");
    }

    public static String getString(String key) {
        return getString(ContextUtil.getApplicationContext(), key);
    }

    public static void remove(String key) {
        ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /**
     * A null value deletes the key, so getBoolean(key, null) later reads it back as unknown rather
     * than false.
     */
    public static void setBoolean(String key, Boolean value) {
        if (value == null) {
            ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
        } else {
            ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }
    }

    public static void setInt(String key, int value) {
        ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void setLong(String key, long value) {
        ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }


    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void setString(String key, String value) {
        setString(ContextUtil.getApplicationContext(), key, value);
    }
}
