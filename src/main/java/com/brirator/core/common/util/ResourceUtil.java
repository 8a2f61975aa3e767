/*
 * Looks up resources of the running app by name and type through getIdentifier, falling back to
 * "", 0, null or an empty array when no resource matches. Overloads without a Context use the
 * application context from ContextUtil. It also keeps an app language choice in shared preferences
 * and applies it to a context's configuration, reads the manifest's application meta-data, and
 * checks whether a package is installed.
 */
package com.brirator.core.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 按名称查找应用包内的资源（getIdentifier），找不到时返回默认值
 */
public class ResourceUtil {
    /**
     * Preference key for the language tag that changeLocale saves and getAppLocale reads back.
     */
    private static final String SP_APP_LOCALE = "appLocale";

    private static int findId(Context context, String name, String type) {
        // A null context or empty name short-circuits to 0, the same id getIdentifier returns for
        // no match, so callers treat 0 alone as missing.
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        // The search runs in this app's own package, e.g. name "app_name" with type "string" finds
        // R.string.app_name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static int findId(String name, String type) {
        return findId(ContextUtil.getApplicationContext(), name, type);
    }

    /**
     * A missing string gives "".
     */
    public static String findStringByName(Context context, String name) {
        int id = findId(context, name, "string");
        return id == 0 ? "" : context.getString(id);
    }

    public static String findStringByName(String name) {
        return findStringByName(ContextUtil.getApplicationContext(), name);
    }

    public static boolean findBoolByName(String name, boolean defaultValue) {
        int id = findId(name, "bool");
        // Unlike the string and integer lookups, the fallback here is chosen by the caller.
        return id == 0 ? defaultValue : getAppResources().getBoolean(id);
    }

    /**
     * A missing integer gives 0.
     */
    public static int findIntegerByName(Context context, String name) {
        int id = findId(context, name, "integer");
        return id == 0 ? 0 : context.getResources().getInteger(id);
    }

    public static int findIntegerByName(String name) {
        return findIntegerByName(ContextUtil.getApplicationContext(), name);
    }

    /**
     * A missing colour gives 0 (transparent).
     */
    public static int findColorByName(String name) {
        int id = findId(name, "color");
        return id == 0 ? 0 : getAppResources().getColor(id);
    }

    public static ColorStateList findColorStateListByName(String name) {
        int id = findId(name, "color");
        // A missing entry gives null here rather than 0, because the result is an object.
        return id == 0 ? null : getAppResources().getColorStateList(id);
    }

    public static int findDrawableIdByName(String name) {
        return findId(name, "drawable");
    }

    public static Drawable findDrawableByName(String name) {
        int id = findDrawableIdByName(name);
        return id == 0 ? null : getAppResources().getDrawable(id);
    }

    /**
     * A missing array gives an empty one.
     */
    public static String[] findStringArrayByName(String name) {
        int id = findId(name, "array");
        // Returning an empty array rather than null lets callers loop without a check;
        // PermissionChecker.assertResults iterates this result directly.
        return id == 0 ? new String[0] : getAppResources().getStringArray(id);
    }

    public static int findStyleIdByName(String name) {
        return findId(name, "style");
    }

    public static Bitmap decodeBitmap(String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }

    public static int getAppIcon() {
        return ContextUtil.getApplicationContext().getApplicationInfo().icon;
    }

    public static Resources getAppResources() {
        return ContextUtil.getApplicationContext().getResources();
    }

    /**
     * The locale chosen through changeLocale, else the context's configured locale.
     */
    public static Locale getAppLocale(Context context) {
        // A saved non-empty tag wins over the system setting; an empty tag falls through.
        String tag = SharedPreferencesUtils.getString(context, SP_APP_LOCALE);
        if (!TextUtils.isEmpty(tag)) {
            // forLanguageTag parses BCP 47 tags, e.g. "zh-TW" gives Chinese (Taiwan).
            return Locale.forLanguageTag(tag);
        }
        // The first entry of the configured locale list is the top-priority locale.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Applies the given language tag, or the saved one when the tag is null, to the context's
     * resources, and returns a context configured with it. A given tag is saved for later starts.
     */
    public static Context changeLocale(Context context, String languageTag) {
        if (context == null) {
            return null;
        }
        // Only a non-empty tag is saved, so null or "" reapplies the stored choice without
        // changing it.
        if (!TextUtils.isEmpty(languageTag)) {
            SharedPreferencesUtils.setString(context, SP_APP_LOCALE, languageTag);
        }
        Locale locale = getAppLocale(context);
        // Also sets the JVM default locale, so String.format and case conversion without an
        // explicit Locale follow the app language.
        Locale.setDefault(locale);
        // Works on a copy, so the configuration object held by Resources is not edited in place
        // before updateConfiguration.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Updating these resources changes later lookups through this context too; the returned
        // context carries the same configuration for callers that wrap a base context.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    private static Bundle getMetaData() {
        Context context = ContextUtil.getApplicationContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest without meta-data gives an empty Bundle, so the getters below need no
            // null check.
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static String getApplicationMetaData(String key) {
        // Values of any type come back as text, e.g. an integer 10 gives "10"; a missing key gives
        // null.
        Object value = getMetaData().get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * A missing or non-integer value gives 0.
     */
    public static int getApplicationIntMetaData(String key) {
        return getMetaData().getInt(key, 0);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 fetch no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
