/*
 * Routes SDK events into analytics by forwarding login results, track events and role updates to
 * the SaTrackManager singleton. That singleton keeps the login platform, role info and uid and
 * adds them to later events. The public sensorsTrack and setPlatformUId methods forward direct
 * calls the same way. Registration happens in the constructor, so no events are received until
 * getInstance has run once.
 */
package com.brirator.data;

import android.text.TextUtils;

import com.brirator.core.common.constant.AccountStatusCode;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.UpdateRoleInfoEvent;
import com.brirator.core.common.event.data.TrackEvent;
import com.brirator.core.common.event.login.SdkAccountResultEvent;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataManager {

    private static DataManager dataManager;

    private DataManager() {
        SdkEventManager.register(this);
    }

    /**
     * Lazily creates the single instance on first call; later calls return that same object.
     */
    public static DataManager getInstance() {
        if (dataManager == null) {
            dataManager = new DataManager();
        }
        return dataManager;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkAccountResultEvent(SdkAccountResultEvent event) {
        BaseResult res = event.getRes();
        // Only a success code stores the platform. Other results leave any earlier stored platform
        // in place, and it is still sent as thirdId.
        if (AccountStatusCode.SUCCESS.getCode() == res.getCode()) {
            SaTrackManager.getInstance(ContextUtil.getApplicationContext()).setLoginedPlatformDef(event.getAccountPlatform());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackEvent(TrackEvent event) {
        // properties can stay null; SaTrackManager.sensorsTrack then creates its own map.
        Map<String, String> properties = null;
        try {
            properties = event.properties;
        } catch (Exception e) {
            LyLog.e(e.getMessage());
        }

        // Both keys are added only when code and description are both set. When the event
        // supplied a map, that same map is modified.
        if (!TextUtils.isEmpty(event.code) && !TextUtils.isEmpty(event.description)) {
            if (properties == null) {
                properties = new HashMap<>();
            }
            properties.put("code", event.code);
            properties.put("description", event.description);
        }

        SaTrackManager.getInstance(ContextUtil.getApplicationContext()).sensorsTrack(event.getEventType().eventId, properties);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRoleInfoEvent(UpdateRoleInfoEvent event) {
        // Replaces the stored role; a null role stops platformUId, serverId and roleId from being
        // added to events.
        SaTrackManager.getInstance(ContextUtil.getApplicationContext()).setRoleInfo(event.getRoleInfo());
    }

    public void sensorsTrack(String eventId, Map<String, String> properties){
        // Unlike onTrackEvent, no code or description keys are added here.
        SaTrackManager.getInstance(ContextUtil.getApplicationContext()).sensorsTrack(eventId,properties);
    }

    public void setPlatformUId(String platformUId){
        // Used only when role info supplies no non-empty platformUId.
        SaTrackManager.getInstance(ContextUtil.getApplicationContext()).setPlatformUId(platformUId);
    }
}
