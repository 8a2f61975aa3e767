package com.brirator.adjust;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.brirator.core.common.util.LyLog;

import java.util.Map;

/**
 * Adjust SDK 的封装：启动、事件、付费事件与广告ID
 */
public class AdjustManager {
    private String defaultTracker;
    private long[] signatureInfos;

    private static class AdjustManagerHolder {
        private static final AdjustManager ADJUST_MANAGER = new AdjustManager();
    }

    public static AdjustManager getInstance() {
        return AdjustManagerHolder.ADJUST_MANAGER;
    }

    private AdjustManager() {
    }

    /**
     * Logs the Google advertising id once the device reports it.
     */
    public static void LogGoogleAdId(Context context) {
        Adjust.getGoogleAdId(context, new com.adjust.sdk.OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                LyLog.d("GoogleAdId->" + googleAdId);
            }
        });
    }

    public void setDefaultTracker(String defaultTracker) {
        this.defaultTracker = defaultTracker;
    }

    public void setSignatureInfos(long secretId, long info1, long info2, long info3, long info4) {
        signatureInfos = new long[]{secretId, info1, info2, info3, info4};
    }

    /**
     * Starts Adjust with the app token, in the sandbox or production environment.
     */
    public void onApplicationCreate(Context application, String appToken, boolean sandbox) {
        AdjustConfig config = new AdjustConfig(application, appToken,
                sandbox ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION);
        if (!TextUtils.isEmpty(defaultTracker)) {
            config.setDefaultTracker(defaultTracker);
        }
        if (signatureInfos != null) {
            config.setAppSecret(signatureInfos[0], signatureInfos[1], signatureInfos[2], signatureInfos[3], signatureInfos[4]);
        }
        Adjust.onCreate(config);
    }

    /**
     * "" until Adjust has given the device its ad id.
     */
    public String getAdjustAdId() {
        String adid = Adjust.getAdid();
        return adid == null ? "" : adid;
    }

    /**
     * A revenue event, deduplicated by Adjust on the order id. The amount goes through its decimal
     * text, so 0.99f is sent as 0.99, not as the float's wider double.
     */
    public void onKryptonGold(String eventToken, String orderId, float amount, String currencyCode) {
        AdjustEvent event = new AdjustEvent(eventToken);
        event.setRevenue(Double.parseDouble(Float.toString(amount)), currencyCode);
        event.setOrderId(orderId);
        Adjust.trackEvent(event);
    }

    public void onEventAction(String eventToken) {
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }

    public void onEventAction(String eventToken, Map<String, String> params) {
        AdjustEvent event = new AdjustEvent(eventToken);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            event.addCallbackParameter(entry.getKey(), entry.getValue());
        }
        Adjust.trackEvent(event);
    }

    public void onResume() {
        Adjust.onResume();
    }

    public void onPause() {
        Adjust.onPause();
    }
}
