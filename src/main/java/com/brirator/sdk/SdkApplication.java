/*
 * Hands the base context to the LySDKManager singleton when the SDK application attaches, then
 * registers that same manager for activity lifecycle callbacks on create.
 */
package com.brirator.sdk;

import android.content.Context;

import com.brirator.core.app.BaseSdkApplication;

public class SdkApplication extends BaseSdkApplication {
    @Override
    public void attachBaseSdkContext(Context base) {
        LySDKManager.getInstance().attachBaseContext(base);
    }

    @Override
    public void onSdkCreate() {
        registerActivityLifecycleCallbacks(LySDKManager.getInstance());
    }
}
