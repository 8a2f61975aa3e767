/*
 * A process-wide singleton lets a caller pick one image or video with the system picker and get
 * back its content Uri. pick stores the listener, registers with the SDK event bus, checks storage
 * permission, and then starts an ACTION_PICK activity whose request code is the MediaType code.
 * The result comes back as a lifecycle event on the main thread. onActivityResult maps the request
 * code back to a MediaType, unregisters, and reports success or failure. Only one listener is
 * held, so a second pick before the first result replaces the first listener.
 */
package com.brirator.core.common.util.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.permission.PermissionChecker;
import com.brirator.core.widget.LyToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 媒体选择器（图片、视频）
 */
public class MediaPicker {

	/**
	 * True while registered with SdkEventManager; it keeps startListern and endListern from
	 * registering or unregistering twice.
	 */
	private boolean listening;

	/**
	 * Listener of the latest pick; it is set by pick and set back to null only when permission is
	 * denied.
	 */
	private MediaPickerListener mMediaPickerListener;

	/**
	 * Holder idiom: the instance is built when getInstance first loads this nested class.
	 */
	private static class MediaPickerHolder {
		private static MediaPicker MEDIA_PICKER = new MediaPicker();
	}

	public static MediaPicker getInstance() {
		return MediaPicker.MediaPickerHolder.MEDIA_PICKER;
	}

	private MediaPicker() {
	}

	/**
	 * 选择指定类型的媒体
	 *
	 * @param activity
	 * @param mime                类型
	 * @param mediaPickerListener 监听器
	 */
	public void pick(final Activity activity, final MediaType mime, MediaPickerListener mediaPickerListener) {
		// Returning here, before startListern, leaves no event subscription behind for a call that
		// cannot report back.
		if (mediaPickerListener == null) {
			LyLog.e("mediaPickerListener is null");
			return;
		}
		mMediaPickerListener = mediaPickerListener;

		// 开启监听器
		startListern();

		// 校验 SD 卡读方面权限是否申请
		PermissionChecker.getInstance().checkAndRequest(activity, PermissionChecker.PERMISSIONS_STORAGE,
				new PermissionChecker.PermissionListener() {
					@Override
					public void onCheckCallback(String[] permissions, boolean[] isStatementGrant) {
						// All-or-nothing: any false entry makes the result false, while an empty
						// array counts as granted.
						boolean hasAllStatementsGranted = true;
						for (boolean isGranted : isStatementGrant) {
							hasAllStatementsGranted = hasAllStatementsGranted && isGranted;
						}
						if (hasAllStatementsGranted) {
							switch (mime) {
								case MIME_IMAGE:
									pickImage(activity);
									break;
								case MIME_VIDEO:
									pickVideo(activity);
									break;
							}
						} else {
							// 权限申请 被拒接
							// 关闭监听器
							endListern();

							// 提示玩家检查权限
							LyToast.showLongTimeToast(activity,
									ResourceUtil.findStringByName("tips_pick_permission_storage_denied"));

							// 返回失败
							if (mMediaPickerListener != null) {
								mMediaPickerListener.onPickFail();
								mMediaPickerListener = null;
							}
						}
					}
				});

	}

	private void pickImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		// The request code is the MediaType code, which onActivityResult turns back into a
		// MediaType to recognize this result.
		activity.startActivityForResult(intent, MediaType.MIME_IMAGE.getCode());
	}

	private void pickVideo(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("video/*");
		// Asks the picker to offer only videos stored on the device.
		intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		activity.startActivityForResult(intent, MediaType.MIME_VIDEO.getCode());
	}

	private void startListern() {
		if (listening) {
			return;
		}
		listening = true;
		SdkEventManager.register(this);
	}

	private void endListern() {
		if (!listening) {
			return;
		}
		SdkEventManager.unregister(this);

		listening = false;
	}

	/**
	 * Events are delivered on the main thread, so the listener callbacks also run there.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLifecycleEvent(LifecycleEvent lifecycleEvent) {
		LifecycleEventType eventType = lifecycleEvent.getLifecycleEventType();
		Activity activity = lifecycleEvent.getActivity();
		switch (eventType) {
			// Both result kinds are handled because the picker may have been started from either
			// an SDK or a game activity.
			case onSdkActivityResult:
			case onGameActivityResult:
				int requestCode = lifecycleEvent.getRequestCode();
				int resultCode = lifecycleEvent.getResultCode();
				Intent data = lifecycleEvent.getData();
				onActivityResult(activity, requestCode, resultCode, data);
				break;
		}
	}

	private void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (mMediaPickerListener == null) {
			LyLog.e("mMediaPickerListener is null");
			return;
		}
		// A code that matches no MediaType belongs to another feature's result, so listening stays
		// on for the real pick result.
		MediaType mediaType = MediaType.fromTypeCode(requestCode);
		if (mediaType == null) {
			// 非 pick 图片、视频的 返回
			return;
		}

		// 关闭事件监听器
		endListern();

		switch (mediaType) {
			case MIME_IMAGE:
				handlePickImageResult(data);
				break;
			case MIME_VIDEO:
				handlePickVideoResult(data);
				break;
			default:
				break;
		}
	}

	/**
	 * 处理选择图片的返回
	 *
	 * @param data
	 */
	private void handlePickImageResult(Intent data) {
		if (mMediaPickerListener != null) {
			if (data == null) { // 用户点击手机的返回
				mMediaPickerListener.onPickFail();
			} else {
				// getData may be null, and is passed on as it is.
				mMediaPickerListener.onPickSuccess(data.getData());
			}
		}
	}

	/**
	 * 处理 MediaPicker 有关视频的返回
	 *
	 * @param data
	 */
	private void handlePickVideoResult(Intent data) {
		if (mMediaPickerListener != null) {
			if (data == null) { // 用户点击手机的返回
				mMediaPickerListener.onPickFail();
			} else {
				mMediaPickerListener.onPickSuccess(data.getData());
			}
		}
	}

	public interface MediaPickerListener {
		void onPickSuccess(Uri mediaUri);

		void onPickFail();
	}
}
