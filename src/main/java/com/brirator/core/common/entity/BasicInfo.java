/*
 * Collects game, channel, device, app, screen, network and locale details into one lazily created
 * shared instance. The private constructor gathers everything once, when the first getInstance
 * call triggers the nested holder class. After that, getInstance refreshes only the network type
 * and locale on each call, and it fills the A/B test flag and ad id only while they are still
 * empty. Values such as screen size, version and device id therefore stay as first read for the
 * life of the process.
 */
package com.brirator.core.common.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.brirator.adjust.AdjustManager;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.FileUtil;
import com.brirator.core.common.util.LyUtils;
import com.brirator.core.common.util.NetworkUtils;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.core.common.util.SharedPreferencesUtils;

import java.util.Locale;

/**
 * 基本信息；包括游戏、渠道、机器、系统等基本信息
 * <p>
 * 基本信息是单例模式 要注意内部信息更新 参考{@link #getInstance()}
 */
public class BasicInfo {
    private int gameId;
    private int channelId;
    private int channelIdSecond;
    private String sdkVersion = "";
    private String osVersion = "";
    private String manufacturer = "";
    private String model = "";
    private int terminal;
    private String imei = "";
    private String imsi = "";
    /**
     * 设备ID
     */
    private String deviceId = "";
    /**
     * Always equal to deviceId; it is set once in the constructor and has no setter.
     */
    private String uniqueId = "";

    private String adjustAdId = "";

    private int versionCode = 0;
    private String versionName = "";
    private String packageName = "";

    private int screenWidth;
    private int screenHeight;
    private int densityDpi;
    private String networkType = "";

    private String language = "";
    private String regions = "";

    /**
     * Stays empty until a non-empty value is stored under the "abTestFlag" preference key; once
     * filled, it is never re-read.
     */
    private String abTestFlag = "";

    /**
     * Runs only once, from BasicInfoHolder, with the application context; every resource, package
     * and display read below happens at that moment.
     */
    private BasicInfo(Context context) {
        gameId = ResourceUtil.findIntegerByName(context, "briraTorId");
        channelId = ResourceUtil.findIntegerByName(context, "lyChannelId");
        channelIdSecond = ResourceUtil.findIntegerByName(context, "lyChannelIdSecond");

        sdkVersion = "1.3.0";
        osVersion = Build.VERSION.RELEASE;
        // A null manufacturer, or a null or empty model, is recorded as "UNKNOWN"; other values
        // are trimmed.
        manufacturer = Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER.trim();
        model = TextUtils.isEmpty(Build.MODEL) ? "UNKNOWN" : Build.MODEL.trim();
        terminal = 1;
        imei = LyUtils.getIMEI(context);
        imsi = LyUtils.getIMSI(context);
        deviceId = FileUtil.readUniqueId(context);
        uniqueId = deviceId;
        // The ad id is read only when the class check passes; otherwise it stays empty here and
        // getInstance retries on later calls.
        if (LyUtils.isClazzExist("com.brirator.adjust.AdjustManager")) {
            adjustAdId = AdjustManager.getInstance().getAdjustAdId();
        }


        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        packageName = context.getPackageName();

        screenWidth = ScreenUtil.getInstance(context).getScreenWidth();
        screenHeight = ScreenUtil.getInstance(context).getScreenHeight();
        // Density comes from the default display's metrics, separately from the width and height
        // taken through ScreenUtil.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        densityDpi = displayMetrics.densityDpi;

        networkType = NetworkUtils.getNetworkType(context);

        language = Locale.getDefault().getLanguage();
        regions = Locale.getDefault().getCountry();

        String abTestFlag = SharedPreferencesUtils.getString("abTestFlag");
        if (!TextUtils.isEmpty(abTestFlag)) {
            this.abTestFlag = abTestFlag;
        }
    }

    /**
     * Each call re-reads the network type, language and country, so callers see current values for
     * those three; the first call also builds the instance.
     */
    public static BasicInfo getInstance() {
        BasicInfo basicInfo = BasicInfoHolder.BASICINFO;
        basicInfo.networkType = NetworkUtils.getNetworkType(ContextUtil.getApplicationContext());

        basicInfo.language = Locale.getDefault().getLanguage();
        basicInfo.regions = Locale.getDefault().getCountry();

        // Retried only while the field is empty, so a flag stored after startup is picked up on a
        // later call, but a later change to an already stored non-empty flag is not.
        if (TextUtils.isEmpty(basicInfo.abTestFlag)) {
            String abTestFlag = SharedPreferencesUtils.getString("abTestFlag");
            if (!TextUtils.isEmpty(abTestFlag)) {
                basicInfo.abTestFlag = abTestFlag;
            }
        }

        // Same retry rule for the ad id: it is fetched only while still empty and only while the
        // class is present.
        if (TextUtils.isEmpty(basicInfo.adjustAdId) && LyUtils.isClazzExist("com.brirator.adjust.AdjustManager")) {
            basicInfo.adjustAdId = AdjustManager.getInstance().getAdjustAdId();
        }
        return basicInfo;
    }

    public String getAdjustAdId() {
        return adjustAdId;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getChannelIdSecond() {
        return channelIdSecond;
    }

    public int getDensityDpi() {
        return densityDpi;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getGameId() {
        return gameId;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getLanguage() {
        return language;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRegions() {
        return regions;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public int getTerminal() {
        return terminal;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Initialization-on-demand holder: the JVM creates BASICINFO once, thread-safely, on first
     * access from getInstance, so ContextUtil must already return the application context by then.
     */
    private static class BasicInfoHolder {
        private static BasicInfo BASICINFO = new BasicInfo(ContextUtil.getApplicationContext());
    }
}
