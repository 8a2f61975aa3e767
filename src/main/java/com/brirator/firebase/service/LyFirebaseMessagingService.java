/*
 * Handles incoming Firebase Cloud Messaging traffic. A data message with a CONFIG_STATE key sets a
 * CONFIG_STALE flag in the default shared preferences. A notification payload becomes a local
 * notification that opens the app's launch activity, with its icon, channel and color taken from
 * manifest metadata or fallbacks. After that the base class handling runs. Each new token triggers
 * a subscription to the PUSH_RC topic.
 */
package com.brirator.firebase.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brirator.core.common.util.ResourceUtil;

public class LyFirebaseMessagingService extends FirebaseMessagingService {
	public static final String TAG = "FCM";

	@Override
	public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
		Log.d(TAG, "From: " + remoteMessage.getFrom());
		// Only the key's presence matters; its value is never read, and apply() writes the flag
		// asynchronously.
		if (remoteMessage.getData().containsKey("CONFIG_STATE")) {
			PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("CONFIG_STALE", true).apply();
		}

		//Check if message contains a notification payload.
		if (remoteMessage.getNotification() != null) {
			RemoteMessage.Notification notification = remoteMessage.getNotification();
			Log.d(TAG,
					"title:" + remoteMessage.getNotification().getTitle() + " msg:" + remoteMessage.getNotification()
							.getBody());
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			// When the package has no launchable activity, the method returns here, so neither the
			// notification nor super.onMessageReceived runs.
			if (launchIntent == null) {
				return;
			}
			// These flags bring an existing task forward and clear activities above the launch
			// activity, instead of stacking a new copy on each tap.
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			int icon = ResourceUtil.getApplicationIntMetaData("com.google.firebase.messaging.default_notification_icon");
			// A lookup result of 0 is treated as no configured icon, so the app's own icon is used
			// instead.
			if (icon == 0) {
				icon = ResourceUtil.getAppIcon();
			}
			String channelId = ResourceUtil.getApplicationMetaData("com.google.firebase.messaging.default_notification_channel_id");
			if (TextUtils.isEmpty(channelId)) {
				channelId = "fcm_fallback_notification_channel";
			}
			NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			// Notification channels exist only from API 26. The channel is created the first time
			// it is missing, and later messages reuse it with its original label and importance.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(
					channelId) == null) {
				notificationManager.createNotificationChannel(
						new NotificationChannel(channelId, ResourceUtil.findStringByName("fcm_fallback_notification_channel_label"),
								NotificationManager.IMPORTANCE_HIGH));
			}
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId).setSmallIcon(icon)
					.setLocalOnly(true).setAutoCancel(true)
					.setContentTitle(notification.getTitle()).setContentText(notification.getBody());
			int notificationColor = ResourceUtil.getApplicationIntMetaData(
					"com.google.firebase.messaging.default_notification_color");
			// The metadata value is treated as a color resource id and resolved through the app
			// resources; 0 leaves the builder's default color.
			if (notificationColor != 0) {
				builder.setColor(ResourceUtil.getAppResources().getColor(notificationColor));
			}
			// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
			// PendingIntent, updated to the latest launch intent.
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(contentIntent);
			Notification builderNotification = builder.build();
			// Every notification is posted with id 0 and the message's tag, so a new one replaces
			// any shown one with the same tag.
			notificationManager.notify(notification.getTag(), 0, builderNotification);
			startForeground(0, builderNotification);
		}
		super.onMessageReceived(remoteMessage);
	}

	@Override
	public void onNewToken(@NonNull String token) {
		Log.d(TAG, "Refreshed Firebase token: " + token);
		// The topic subscription is repeated on every token refresh; the token itself is only
		// logged.
		FirebaseMessaging.getInstance().subscribeToTopic("PUSH_RC");
	}

	@Override
	public void onDeletedMessages() {
		super.onDeletedMessages();
	}
}
