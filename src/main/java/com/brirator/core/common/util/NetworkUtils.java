/*
 * Reads the active network through ConnectivityManager to report whether a connection is up and
 * what kind it is, and opens the Wi-Fi settings page. Both queries share one lookup that yields
 * null for a null context or a missing service.
 */
package com.brirator.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvaiable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is not connected, e.g. one still connecting, counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "MOBILE" or the network's own type name ("UNKNOWN" without one); "NONE" without a
     * connection.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // The type name is checked for null before upper-casing, so a missing name gives "UNKNOWN"
        // instead of throwing.
        return info.getTypeName() == null ? "UNKNOWN" : info.getTypeName().toUpperCase();
    }

    public static void toWifiSettings(Activity activity) {
        // A null activity is ignored.
        if (activity != null) {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }
}
