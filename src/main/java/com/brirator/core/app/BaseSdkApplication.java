/*
 * Base Application for the SDK, which subclasses finish through two hooks. It initialises
 * ContextUtil with the base context during attach and again with the application in onCreate. It
 * registers lifecycle callbacks that add each created or resumed activity to ContextUtil and
 * remove it on destroy. Then it reads the debug settings, sets up event listeners, posts
 * onApplicationCreate and finally calls onSdkCreate.
 */
package com.brirator.core.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.DebugUtils;

/**
 * SDK 的 Application 基类：保存上下文，在 ContextUtil 中记录 Activity，读取调试标记，安装事件总线并创建
 * sdk_event_listeners 中的模块，然后发出 onApplicationCreate 生命周期事件
 */
public abstract class BaseSdkApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // ContextUtil gets a context this early so that code run inside attachBaseSdkContext can
        // already use it.
        ContextUtil.init(base);
        attachBaseSdkContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ContextUtil is given the application itself once it exists, replacing the base context
        // it got during attach.
        ContextUtil.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The true flag is passed on both create and resume, so the activity coming to the
                // front is recorded again each time it resumes.
                ContextUtil.addActivity(activity, true);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ContextUtil.addActivity(activity, true);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroyed activities are removed so ContextUtil stops pointing at them.
                ContextUtil.destroyActivity(activity);
            }
        });
        // The debug flag file (openLog=1) is read once the log file's folder is known.
        DebugUtils.getInstance();
        // This runs after getInstance, so the singleton exists before the debug map is filled.
        DebugUtils.setDebugMap();
        // Listeners are set up before the first post, otherwise nothing would receive
        // onApplicationCreate.
        SdkEventManager.initEventListener();
        SdkEventManager.postEvent(new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onApplicationCreate)
                .application(this)
                .build());
        // The subclass hook runs last, after listeners have already seen onApplicationCreate.
        onSdkCreate();
    }

    /**
     * Called inside attachBaseContext, after super and ContextUtil.init have run.
     */
    public abstract void attachBaseSdkContext(Context base);

    public abstract void onSdkCreate();
}
