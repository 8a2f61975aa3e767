/*
 * Wraps the Sensors Data analytics SDK and adds shared state to every event it sends. The first
 * getInstance call creates the singleton and initialises the SDK with the server host from
 * Constants and the debug log flag. The setters store the login platform, role info and a fallback
 * uid, which apply to every later event until replaced. sensorsTrack merges these into the event's
 * properties and sends them as JSON with serialized BasicInfo and a timestamp in seconds.
 */
package com.brirator.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.util.DebugUtils;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.data.constants.Constants;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class SaTrackManager {
    private static SaTrackManager instance;
    /**
     * Its platform id is sent as thirdId.
     */
    private PlatformDef mLoginedPlatformDef;
    private RoleInfo mRoleInfo;
    private String platformUId;

    private SaTrackManager() {
    }

    /**
     * The context is used only on the first call, to initialise the SDK; later calls ignore it.
     */
    static SaTrackManager getInstance(Context context) {
        if (null == instance) {
            instance = new SaTrackManager();
            initSensorsDataAPI(context);
        }
        return instance;
    }

    /**
     * The two-argument sharedInstance call configures the SDK; the no-argument calls here and in
     * sensorsTrack then use that configured instance.
     */
    static void initSensorsDataAPI(Context context) {
        String sa_serverUrl = Constants.getInstance().getServerHost();
        Log.d("LyLog", "sa_serverUrl = " + sa_serverUrl);
        SensorsDataAPI.sharedInstance(context, sa_serverUrl);
        SensorsDataAPI.sharedInstance().enableLog(DebugUtils.getInstance().isEnableLog());
    }

    void sensorsTrack(String eventId, Map<String, String> properties) {
        try {
            LyLog.d("saEvent Id  = " + eventId);
            // A map passed in by the caller is written into directly, not copied.
            if (properties == null) {
                properties = new HashMap<>();
            }
            // Role values overwrite same-named keys from the caller, including a caller-supplied
            // platformUId.
            if (mRoleInfo != null) {
                properties.put("platformUId", mRoleInfo.getPlatformUId());
                properties.put("serverId", mRoleInfo.getServerId());
                properties.put("roleId", mRoleInfo.getRoleId());
            }
            // Example: the role gives an empty platformUId and the field holds "u1", so "u1" is
            // sent; if the role gives "p2", "p2" is kept.
            if (TextUtils.isEmpty(properties.get("platformUId")) && !TextUtils.isEmpty(platformUId)) {
                properties.put("platformUId", platformUId);
            }
            if (mLoginedPlatformDef != null) {
                properties.put("thirdId", mLoginedPlatformDef.getPlatformId() + "");
            }
            // Every value is a String, so the JSON holds only string properties.
            JSONObject jsonObject = new JSONObject(properties);
            SensorsDataAPI.sharedInstance().track(
                    eventId,
                    jsonObject,
                    GsonUtil.getInstance().toJson(BasicInfo.getInstance()),
                    System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            // Any failure while building or sending is printed and swallowed, so the event is
            // dropped without the caller knowing.
            e.printStackTrace();
        }
    }


    /**
     * 设置第三方渠道信息
     */
    public void setLoginedPlatformDef(PlatformDef mLoginedPlatformDef) {
        this.mLoginedPlatformDef = mLoginedPlatformDef;
    }

    void setPlatformUId(String platformUId) {
        this.platformUId = platformUId;
    }

    void setRoleInfo(RoleInfo mRoleInfo) {
        this.mRoleInfo = mRoleInfo;
    }
}
