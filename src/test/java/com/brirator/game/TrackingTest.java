/*
 * Logs in a guest and drives the SDK's tracking calls, then reads back what reached each tracker:
 * Adjust's tracked events, Facebook's logged events and SensorsData's tracked events. Adjust
 * events are found by token and Facebook events by name. SensorsData checks read the last tracked
 * event right after the call, so they need those events recorded before the call returns. The role
 * set for level 10 also supplies the roleId that SensorsData events carry.
 */
package com.brirator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.brirator.core.common.constant.TrackEventType;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.data.TrackEvent;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.sdk.LySDKManager;
import com.facebook.appevents.AppEventsLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's own events reach Adjust, Facebook and SensorsData; a role level with a token sends its event;
 * an SDK track event's code and description reach SensorsData.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /**
     * Returns the first tracked event with this token, or null, so waitFor can poll until one
     * shows up.
     */
    private static AdjustEvent adjustEvent(String token) {
        return Adjust.getTrackedEvents().stream().filter(e -> token.equals(e.eventToken)).findFirst().orElse(null);
    }

    @Test
    public void eventsReachTheTrackers() throws Exception {
        Game game = Game.start(true);
        LySDKManager sdk = LySDKManager.getInstance();
        game.initAndLoginAsGuest();
        // The guest login and the first join were tracked on the way.
        game.waitFor(() -> adjustEvent(ResourceUtil.findStringByName("ev_registration")) != null);

        // The custom event goes to Adjust under its token "st03cl", with params as callback
        // parameters, and to Facebook under its name "stage_clear".
        Map<String, String> params = new HashMap<>();
        params.put("stage", "3");
        sdk.trackEvent("stage_clear", "st03cl", params);
        game.waitFor(() -> adjustEvent("st03cl") != null);
        assertEquals("3", adjustEvent("st03cl").callbackParameters.get("stage"));
        // Facebook keeps the parameters in a Bundle, so the value is read back as the string "3".
        assertEquals("3", AppEventsLogger.loggedEvents.stream().filter(e -> "stage_clear".equals(e.name)).findFirst().get()
                .parameters.getString("stage"));

        // Reaching level 10 sends the Adjust event whose token is the ev_lv_10 string resource.
        sdk.updateRoleInfo(game.role(10));
        game.waitFor(() -> adjustEvent(ResourceUtil.findStringByName("ev_lv_10")) != null);

        Map<String, String> properties = new HashMap<>();
        properties.put("item", "sword");
        sdk.sensorsTrack("buy_item", properties);
        // No wait here: the last element of trackedEvents must already be this event when
        // sensorsTrack returns.
        SensorsDataAPI.Event event = SensorsDataAPI.sharedInstance().trackedEvents.get(SensorsDataAPI.sharedInstance().trackedEvents.size() - 1);
        assertEquals("buy_item", event.eventName);
        assertEquals("sword", event.properties.getString("item"));
        // roleId "r1" comes from the role set above and platformUId from the guest login; both are
        // added beside the game's own "item".
        assertEquals("r1", event.properties.getString("roleId"));
        assertEquals(game.platformUId(), event.properties.getString("platformUId"));
        // The configured SensorsData endpoint must end with project 1001.
        assertTrue(SensorsDataAPI.sharedInstance().serverUrl.endsWith("project=1001"));

        // An SDK TrackEvent posted on the event bus becomes a SensorsData event. Type AD_EVENT is
        // named "ad_event", and the int code 3 arrives as the string "3".
        SdkEventManager.postEvent(new TrackEvent.Builder().eventType(TrackEventType.AD_EVENT).code(3).description("no fill").build());
        SensorsDataAPI.Event adEvent = SensorsDataAPI.sharedInstance().trackedEvents.get(SensorsDataAPI.sharedInstance().trackedEvents.size() - 1);
        assertEquals("ad_event", adEvent.eventName);
        assertEquals("3", adEvent.properties.getString("code"));
        assertEquals("no fill", adEvent.properties.getString("description"));
        game.stop();
    }
}
