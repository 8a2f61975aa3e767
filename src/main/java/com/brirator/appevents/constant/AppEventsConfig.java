package com.brirator.appevents.constant;

import android.text.TextUtils;

import com.brirator.core.common.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用事件配置：渠道号、是否打点，以及事件名到 Adjust 事件 token 的映射
 * <p>
 * 事件名列在字符串数组 ev_events 中，每个事件的 token 是字符串 ev_&lt;事件名&gt;
 */
public class AppEventsConfig {
    public static int lyChannelId;
    public static boolean isLogEvent;
    public static Map<String, String> ev_events_tokens = new HashMap<>();

    /**
     * Events whose token resource is empty are left out of the map.
     */
    public static void initConfig() {
        lyChannelId = ResourceUtil.findIntegerByName("lyChannelId");
        isLogEvent = ResourceUtil.findBoolByName("isLogEvent", false);
        ev_events_tokens.clear();
        for (String eventName : ResourceUtil.findStringArrayByName("ev_events")) {
            String token = ResourceUtil.findStringByName("ev_" + eventName);
            if (!TextUtils.isEmpty(token)) {
                ev_events_tokens.put(eventName, token);
            }
        }
    }

    /**
     * null for an event without a token.
     */
    public static String getEventToken(String eventName) {
        return ev_events_tokens.get(eventName);
    }

    /**
     * The event of reaching a role level, e.g. "lv_10".
     */
    public static String buildLvEventName(int level) {
        return "lv_" + level;
    }

    /**
     * The event of logging in n days after joining, e.g. "login_day_2".
     */
    public static String buildNDaysLoginEventName(int days) {
        return "login_day_" + days;
    }
}
