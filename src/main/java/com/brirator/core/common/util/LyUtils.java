/*
 * Small static helpers for the SDK: whitespace and comma trimming, class presence checks,
 * signing-certificate digests, phone identifiers read through TelephonyManager, a Play services
 * check, and intents for mail and the store page. The certificate and phone-id getters catch their
 * failures and return "" instead of throwing.
 */
package com.brirator.core.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.security.MessageDigest;

public class LyUtils {

    /**
     * Removes every whitespace character; null gives "".
     */
    public static String gTrim(String text) {
        // \\s matches spaces, tabs and line breaks, so "a b\n" becomes "ab".
        return text == null ? "" : text.replaceAll("\\s", "");
    }

    /**
     * Removes one trailing comma.
     */
    public static String cutLastComma(String text) {
        // Only one comma goes: "a,b,," becomes "a,b,", while null and text without a trailing
        // comma come back unchanged.
        if (text != null && text.endsWith(",")) {
            return text.substring(0, text.length() - 1);
        }
        return text;
    }

    public static boolean isClazzExist(String className) {
        try {
            // Throwable is caught, not only ClassNotFoundException, so a class that exists but
            // fails to initialise also reports false.
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Digests only the first signing certificate; the method returns null when the package lists
     * none, which both callers turn into "".
     */
    private static byte[] signatureDigest(Context context, String algorithm) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        if (info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        Signature signature = info.signatures[0];
        return MessageDigest.getInstance(algorithm).digest(signature.toByteArray());
    }

    /**
     * SHA1 of the signing certificate as colon-separated upper-case hex; "" when unknown.
     */
    public static String getSHA1(Context context) {
        try {
            byte[] digest = signatureDigest(context, "SHA1");
            if (digest == null) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // A colon goes before every byte but the first, so a 20-byte SHA1 gives 20 hex
                // pairs joined by 19 colons, e.g. "AB:01:...".
                if (hex.length() > 0) {
                    hex.append(':');
                }
                // Masking with 0xff turns a negative byte into 0..255, so %02X always prints two
                // digits, e.g. -1 gives FF.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Base64 of the SHA1 of the signing certificate (the form Facebook asks for); "" when unknown.
     */
    public static String getKeyHash(Context context) {
        try {
            byte[] digest = signatureDigest(context, "SHA1");
            // NO_WRAP keeps the 28-character result for a 20-byte SHA1 on one line.
            return digest == null ? "" : Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "" when the device id cannot be read (no permission, or no telephony).
     */
    @SuppressWarnings("MissingPermission")
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service yields null here instead of a crash, and a null id then
            // becomes "".
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressWarnings("MissingPermission")
    public static String getIMSI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Same fallbacks as getIMEI: no service, a null subscriber id or any thrown error give
            // "".
            String imsi = manager == null ? null : manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Google services are present when the Play services package is installed.
     */
    public static boolean isSupportGoogleServices(Context context) {
        // Only checks that the package is installed, using the flags-0 lookup in
        // ResourceUtil.isAppInstalled; a null context gives false.
        return context != null && ResourceUtil.isAppInstalled(context, "com.google.android.gms");
    }

    public static void mailto(Activity activity, String address, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // With no mail app installed, the error is only logged and the call returns quietly.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LyLog.e(e.getMessage());
        }
    }

    /**
     * Opens the store page of this app: the market app when there is one, else the web page.
     */
    public static void openMarketDetailPage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
