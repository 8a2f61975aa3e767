/*
 * Stand-in for the SensorsData analytics SDK (not served by any registry): only the members that
 * com.brirator.data.SaTrackManager calls. It keeps the server URL, the log switch and every tracked
 * event so a run can read them back; nothing is sent.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SensorsDataAPI {
    private static SensorsDataAPI instance;

    public final String serverUrl;
    public boolean logEnabled;
    public final List<Event> trackedEvents = new ArrayList<>();

    private SensorsDataAPI(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl) {
        if (instance == null) {
            instance = new SensorsDataAPI(serverUrl);
        }
        return instance;
    }

    public static synchronized SensorsDataAPI sharedInstance() {
        return instance;
    }

    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public void track(String eventName, JSONObject properties, String basicInfo, long timeSeconds) {
        trackedEvents.add(new Event(eventName, properties, basicInfo, timeSeconds));
    }

    public static class Event {
        public final String eventName;
        public final JSONObject properties;
        public final String basicInfo;
        public final long timeSeconds;

        Event(String eventName, JSONObject properties, String basicInfo, long timeSeconds) {
            this.eventName = eventName;
            this.properties = properties;
            this.basicInfo = basicInfo;
            this.timeSeconds = timeSeconds;
        }
    }
}
