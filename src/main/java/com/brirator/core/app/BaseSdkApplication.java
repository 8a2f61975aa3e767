package com.brirator.core.app;

import android.app.Application;
import android.content.Context;

import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.DebugUtils;

/**
 * SDK 的 Application 基类：保存上下文，读取调试标记，安装事件总线并创建 sdk_event_listeners 中的模块，
 * 然后发出 onApplicationCreate 生命周期事件
 */
public abstract class BaseSdkApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ContextUtil.init(base);
        attachBaseSdkContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtil.init(this);
        // The debug flag file (openLog=1) is read once the log file's folder is known.
        DebugUtils.getInstance();
        DebugUtils.setDebugMap();
        SdkEventManager.initEventListener();
        SdkEventManager.postEvent(new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onApplicationCreate)
                .application(this)
                .build());
        onSdkCreate();
    }

    public abstract void attachBaseSdkContext(Context base);

    public abstract void onSdkCreate();
}
