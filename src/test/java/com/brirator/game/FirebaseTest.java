/*
 * Robolectric test of the Firebase helpers. It seeds remote-config defaults and reads them back
 * through LySDKManager.getConfig as each supported type. It then feeds a push message and a new
 * token to the messaging service and checks the notification, the stale flag, the topic
 * subscription and the token fetch.
 */
package com.brirator.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.firebase.FirebaseManager;
import com.brirator.firebase.FirebaseRemoteConfigHelper;
import com.brirator.firebase.service.LyFirebaseMessagingService;
import com.brirator.sdk.LySDKManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Remote config through getConfig, a push message shown as a notification, and the push token.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {

    @Test
    public void configPushAndToken() throws Exception {
        Game game = Game.start(true);
        LySDKManager sdk = LySDKManager.getInstance();
        // Defaults mix one Integer with Strings to show getConfig converting by the requested
        // type, not by the stored one.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("max_stage", 40);
        defaults.put("drop_rate", "0.25");
        defaults.put("event_on", "true");
        defaults.put("banner_text", "Hi");
        FirebaseRemoteConfigHelper.getInstance().setDefaults(defaults);
        // The Integer 40 comes back as the Long 40 when LONG is asked for.
        assertEquals(40L, sdk.getConfig("max_stage", FirebaseRemoteConfigHelper.LONG, 0L));
        // The string "0.25" parses to the double 0.25.
        assertEquals(0.25, (Double) sdk.getConfig("drop_rate", FirebaseRemoteConfigHelper.DOUBLE, 0.0), 0.0);
        // The string "true" reads as a boolean.
        assertEquals(true, sdk.getConfig("event_on", FirebaseRemoteConfigHelper.BOOLEAN, false));
        // BYTEARRAY returns the UTF-8 bytes of the stored string.
        assertArrayEquals("Hi".getBytes(StandardCharsets.UTF_8), (byte[]) sdk.getConfig("banner_text", FirebaseRemoteConfigHelper.BYTEARRAY, null));
        // A key with no default returns the caller's fallback.
        assertEquals("fallback", sdk.getConfig("no_such_key", FirebaseRemoteConfigHelper.STRING, "fallback"));

        LyFirebaseMessagingService service = Robolectric.setupService(LyFirebaseMessagingService.class);
        // The message carries both a data entry and a notification body.
        service.onMessageReceived(new RemoteMessage.Builder("sender").addData("CONFIG_STATE", "STALE")
                .setNotification(new RemoteMessage.Notification("Gift", "A gift awaits", null)).build());
        NotificationManager manager = (NotificationManager) game.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is the one built from this message.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Gift", shadowOf(notification).getContentTitle().toString());
        // The channel id and accent colour both come from app resources.
        assertEquals(ResourceUtil.findStringByName("default_notification_channel_id"), notification.getChannelId());
        assertEquals(game.activity.getResources().getColor(game.activity.getResources()
                .getIdentifier("color_notification", "color", game.activity.getPackageName())), notification.color);
        // The CONFIG_STATE=STALE data entry sets the CONFIG_STALE preference to true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(game.activity).getBoolean("CONFIG_STALE", false));

        service.onNewToken("token-1");
        // A new token subscribes the app to the PUSH_RC topic.
        assertTrue(FirebaseMessaging.getInstance().topics.contains("PUSH_RC"));
        String[] token = new String[1];
        // The error callback ignores errors, so only a received token ends the wait below.
        FirebaseManager.getInstance().ObtainFirebaseToken(new FirebaseManager.FirebaseTokenListener() {
            @Override public void onReceivedError(Exception e) { }
            @Override public void onReceived(String received) { token[0] = received; }
        });
        game.waitFor(() -> token[0] != null);
        game.stop();
    }
}
