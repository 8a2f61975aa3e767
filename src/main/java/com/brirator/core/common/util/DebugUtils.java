/*
 * Keeps the SDK's logging switch and reports whether the build targets the "dev" environment. The
 * constructor prepares the log file with ContextUtil's application context, which is null until
 * ContextUtil has been initialised. setDebugMap() loads key/value pairs from that file, and an
 * "openLog" value of "1" forces logging on no matter what was passed to enableLog.
 */
package com.brirator.core.common.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class DebugUtils {

    private static DebugUtils instance;
    private static HashMap<String, String> debugMap;

    private static final String OPENLOG = "openLog";

    private boolean logFlag;
    private String sdkEnvironment;

    private DebugUtils() {
        FileUtil.initLogFile(ContextUtil.getApplicationContext());
    }

    public static DebugUtils getInstance() {
        if (instance == null) {
            instance = new DebugUtils();
        }
        return instance;
    }

    public static void setDebugMap() {
        try {
            debugMap = FileUtil.readFile(FileUtil.getLogFile());
        } catch (Exception e) {
            Log.d("LyLog", "获取debug标示失败");
        }
    }

    /**
     * 设置是否开启日志
     */
    public void enableLog(boolean enable) {
        if (debugMap != null) {
            String log = debugMap.get(OPENLOG);
            // The file setting wins, so enableLog(false) still leaves logging on.
            if (!TextUtils.isEmpty(log) && "1".equals(log)) {
                logFlag = true;
                return;
            }
        }
        logFlag = enable;
    }

    /**
     * 是否为debug模式（组测试模式）
     */
    public boolean isDebugMode() {
        // The resource is looked up again on each call until it gives a non-empty value, and after
        // that the cached value is reused.
        if (TextUtils.isEmpty(sdkEnvironment)) {
            sdkEnvironment = ResourceUtil.findStringByName("sdk_environment");
        }
        return "dev".equalsIgnoreCase(sdkEnvironment.trim());
    }

    /**
     * 是否开启了日志
     */
    public boolean isEnableLog() {
        if (debugMap != null) {
            String logOpen = debugMap.get(OPENLOG);
            if (!TextUtils.isEmpty(logOpen) && "1".equals(logOpen)) {
                logFlag = true;//开启日志
            }
        }
        return logFlag;
    }

}
