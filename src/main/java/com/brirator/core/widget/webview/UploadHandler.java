/*
 * Bridges a WebView file chooser to MediaPicker. onShowFileChooser stores the page's callback,
 * chooses image or video, and starts the picker. Whichever of the picker result or onResult comes
 * first answers the page through deliver. One callback is held at a time, and deliver clears it,
 * so each callback gets at most one value.
 */
package com.brirator.core.widget.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.brirator.core.common.util.media.MediaPicker;
import com.brirator.core.common.util.media.MediaType;

/**
 * 网页文件选择：通过 MediaPicker 选取图片或视频，并把结果交回网页
 */
public class UploadHandler {
    private final Activity activity;
    /**
     * Pending page callback; null when no chooser request is waiting.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public UploadHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * A cancelled chooser gives the page no file; picked files arrive through MediaPicker.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        // fromTypeCode returning null marks a request code that is not a media pick, so a cancel
        // from an unrelated activity leaves the pending callback alone.
        if (resultCode == Activity.RESULT_CANCELED && MediaType.fromTypeCode(requestCode) != null) {
            deliver(null);
        }
    }

    /**
     * Videos are picked when the page accepts video, images otherwise.
     */
    public void onShowFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // An earlier chooser that was never answered is given null first, so the page is not left
        // waiting when a new request replaces it.
        deliver(null);
        filePathCallback = callback;
        MediaType mime = MediaType.MIME_IMAGE;
        if (params != null && params.getAcceptTypes() != null) {
            for (String type : params.getAcceptTypes()) {
                if (type != null && type.startsWith("video")) {
                    mime = MediaType.MIME_VIDEO;
                }
            }
        }
        MediaPicker.getInstance().pick(activity, mime, new MediaPicker.MediaPickerListener() {
            @Override
            public void onPickSuccess(Uri mediaUri) {
                // A success carrying no Uri is passed on as null, the same as a failure.
                deliver(mediaUri == null ? null : new Uri[]{mediaUri});
            }

            @Override
            public void onPickFail() {
                deliver(null);
            }
        });
    }

    private void deliver(Uri[] uris) {
        // Clearing after delivery makes any later result, such as a cancel arriving after a pick,
        // a no-op.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        }
    }
}
