/*
 * The SDK's own entry activity, which posts a LifecycleEvent for each of its lifecycle steps
 * through SdkEventManager. On create it looks, within the app's own package, for an activity
 * declaring the com.brirator.action.main action; if one exists it starts it and finishes itself.
 * Result, permission and focus callbacks are posted with their arguments copied into the event
 * builder.
 */
package com.brirator.core.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEventManager;

/**
 * SDK 自己的启动 Activity：发出 onSdkActivity* 生命周期事件，并打开声明了
 * com.brirator.action.main 的游戏 Activity
 */
public class SdkLaunchActivity extends Activity {

    private void post(LifecycleEvent.Builder builder) {
        // Every event posted from here carries this activity.
        SdkEventManager.postEvent(builder.activity(this).build());
    }

    private void post(LifecycleEventType type) {
        // Used for lifecycle steps that carry nothing beyond their type.
        post(new LifecycleEvent.Builder().lifecycleEventType(type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The create event is posted before the game activity is looked up, so listeners see it
        // even when no game activity is found.
        post(LifecycleEventType.onSdkActivityCreate);
        // setPackage limits resolution to this app, so another app declaring the same action is
        // never chosen.
        Intent intent = new Intent("com.brirator.action.main").setPackage(getPackageName());
        // If nothing resolves, this activity stays open and no activity is started.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
            // Finishing right after starting takes the launcher off the back stack, so back from
            // the game does not return to it.
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        post(LifecycleEventType.onSdkActivityStart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        post(LifecycleEventType.onSdkActivityResume);
    }

    @Override
    protected void onPause() {
        super.onPause();
        post(LifecycleEventType.onSdkActivityPause);
    }

    @Override
    protected void onStop() {
        super.onStop();
        post(LifecycleEventType.onSdkActivityStop);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        post(LifecycleEventType.onSdkActivityDestroy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, result code and data are copied into the event for listeners.
        post(new LifecycleEvent.Builder().lifecycleEventType(LifecycleEventType.onSdkActivityResult)
                .requestCode(requestCode).resultCode(resultCode).data(data));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permissions and grant results arrays are passed to the builder as they arrive.
        post(new LifecycleEvent.Builder().lifecycleEventType(LifecycleEventType.onRequestPermissionsResult)
                .requestCode(requestCode).permissions(permissions).grantResults(grantResults));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the new focus state is carried with the event.
        post(new LifecycleEvent.Builder().lifecycleEventType(LifecycleEventType.onSdkWindowFocusChanged).hasFocus(hasFocus));
    }
}
