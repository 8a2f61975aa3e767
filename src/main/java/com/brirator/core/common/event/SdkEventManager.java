/*
 * Routes SDK events through one EventBus, which exists only after installEventBus runs. Until
 * then, register queues subscribers and postEvent queues events. installEventBus drains the
 * subscribers first and then the events, so queued events can reach those subscribers.
 * initEventListener drives startup: it collects subscriber indexes on a shared builder, registers
 * its own instance and the listeners named in a string resource, then installs the bus. The
 * manager's own instance also handles lifecycle events. It tracks the game Activity, forwards
 * resume and permission results to PermissionChecker, and logs app details.
 */
package com.brirator.core.common.event;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.brirator.adjust.AdjustManager;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.DebugUtils;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.LyUtils;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.core.common.util.permission.PermissionChecker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * 事件管理类
 */
public class SdkEventManager {
    /**
     * Switches postEvent from queueing to posting; it is set only at the end of installEventBus,
     * after both queues are drained.
     */
    private static Boolean isEventBusPrepared = false;
    /**
     * Gathers subscriber indexes; created lazily by addIndex or installEventBus and used when
     * installEventBus installs the default bus.
     */
    private static volatile EventBusBuilder mEventBusBuilder;
    private static volatile EventBus mEventBus;
    private static List<Object> mSubscribers = new ArrayList<>();

    private static List<Object> mEvents = new ArrayList<>();

    private SdkEventManager() {

    }

    /**
     * Loads an index class by name and instantiates it through its no-argument constructor; any
     * failure, such as an absent class, is only logged, so startup continues without that index.
     */
    private static void addIndex(String subscriberInfoIndexClazz) {
        try {
            Class subscriberInfoIndexClass = Class.forName(subscriberInfoIndexClazz);
            SubscriberInfoIndex index = (SubscriberInfoIndex) subscriberInfoIndexClass.newInstance();
            addIndex(index);
        } catch (Exception e) {
            Log.e("LyLog", "subscriberInfoIndexClazz：" + subscriberInfoIndexClazz);
            e.printStackTrace();
        }
    }

    public static void addIndex(SubscriberInfoIndex index) {
        if (mEventBusBuilder == null) {
            mEventBusBuilder = EventBus.builder();
        }
        mEventBusBuilder.addIndex(index);
    }

    /**
     * 取消事件分发
     */
    public static void cancelEventDelivery(Object event) {
        getEventBus().cancelEventDelivery(event);
    }

    /**
     * get事件管理类
     */
    private static EventBus getEventBus() {
        // This fallback fills mEventBus, so if unregister or cancelEventDelivery runs before
        // installEventBus, later register calls go straight to that default instance instead of
        // the queue.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
        }
        return mEventBus;
    }

    private static class SdkEventManagerHolder {
        private final static SdkEventManager sdkEventManager = new SdkEventManager();
    }

    /**
     * 初始化事件监听
     */
    public static void initEventListener() {
        // Order matters here: indexes and subscribers are gathered first, so that installEventBus,
        // run last, builds the bus with every index and then registers the queued subscribers.
        addIndex("com.brirator.core.EventBusIndex");
        //sdk需要监听事件注册类
        register(SdkEventManagerHolder.sdkEventManager);
        //注册权限任务集合
        PermissionChecker.getInstance().registerToEventManager();
        //注册监听事件列表
        registerEventListener();
        //安装EventBus
        installEventBus();
    }

    /**
     * 安装EventBus,判断EventBus在注入时是否需要填入注解处理类，避免运行时反射
     */
    public static void installEventBus() {

        if (mEventBusBuilder == null) {
            SdkEventManager.mEventBusBuilder = EventBus.builder();
        }

        // mEventBus is set before the drain so that register, seeing a bus, registers directly
        // instead of re-queueing into the list being emptied.
        mEventBus = mEventBusBuilder.installDefaultEventBus();
        while (!mSubscribers.isEmpty()) {
            register(mSubscribers.remove(0));
        }
        // Events go out only after all queued subscribers are registered, so they can reach those
        // subscribers.
        while (!mEvents.isEmpty()) {
            mEventBus.post(mEvents.remove(0));
        }
        isEventBusPrepared = true;
    }

    /**
     * post事件
     * EventBus 未安装时先缓存事件，安装后再统一分发
     */
    public static void postEvent(Object event) {
        if (isEventBusPrepared) {
            mEventBus.post(event);
        } else {
            mEvents.add(event);
        }
    }

    /**
     * Unlike postEvent this does not queue; calling it before any bus is set throws a
     * RuntimeException.
     */
    public static void postStickyEvent(Object event) {
        if (mEventBus == null) {
            throw new RuntimeException("mEventBus 为空，请检查逻辑是否有误");
        }
        mEventBus.postSticky(event);
    }

    /*****************************Local Event Registry***********************************/
    public static void register(Object subscriber) {
        try {
            // A null subscriber is logged and skipped; any Throwable from registering is printed
            // and swallowed, so a registration failure never reaches the caller.
            if (subscriber == null) {
                LyLog.e("subscriber订阅者不能为空");
                return;
            }
            if (mEventBus != null) {
                getEventBus().register(subscriber);
            } else {
                mSubscribers.add(subscriber);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 注册监听事件
     */
    private static void registerEventListener() {
        // Reads a comma-separated list of listener class names; if the list is empty after gTrim
        // and cutLastComma, startup stops with a RuntimeException.
        String events = ResourceUtil.findStringByName("sdk_event_listeners");
        events = LyUtils.gTrim(events);
        events = LyUtils.cutLastComma(events);
        if (TextUtils.isEmpty(events)) {
            throw new RuntimeException("请设置sdk_event_listeners");
        }

        String eventArray[] = TextUtils.split(events, ",");

        for (String clazz : eventArray) {
            // Takes the package prefix including its dot: com.a.b.Listener gives com.a.b., so the
            // index looked up is com.a.b.EventBusIndex; a name with no dot gives an empty prefix
            // and plain EventBusIndex.
            String path = clazz.substring(0, clazz.lastIndexOf(".") + 1);

            String subscriberInfoIndexClazz = path.concat("EventBusIndex");
            addIndex(subscriberInfoIndexClazz);


            if (!TextUtils.isEmpty(clazz)) {
                try {
                    Class eventListenerClazz = Class.forName(clazz);
                    // Calls the class's static getInstance and discards the result, so only what
                    // getInstance itself does takes effect; a missing class or method is logged
                    // and the loop goes on.
                    Method getInstance = eventListenerClazz.getMethod("getInstance");
                    getInstance.invoke(null);

                } catch (Exception e) {
                    Log.e("LyLog", "listener：" + clazz);
                    e.printStackTrace();
                }
            }

        }
    }

    public static void unregister(Object subscriber) {
        try {
            if (subscriber != null) {
                getEventBus().unregister(subscriber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 监听生命周期，保存当前activity
     *
     * @param event 生命周期事件封装
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = Integer.MAX_VALUE)
    public void onLifecycleEvent(LifecycleEvent event) {
        LifecycleEventType lifecycleEventType = event.getLifecycleEventType();
        Activity activity = event.getActivity();

        LyLog.d("lifeType:" + lifecycleEventType);

        switch (lifecycleEventType) {
            case onApplicationCreate:
                // Builds one log entry with the package name, app version name, SDK version,
                // signing SHA1 and key hash; if the package lookup fails, the app version line is
                // left out.
                StringBuilder moduleListStr = new StringBuilder();
                moduleListStr.append(" \n \t " + "PackageName->").append(event.getApplication().getPackageName());
                try {
                    PackageInfo packageInfo = event.getApplication().getPackageManager().getPackageInfo(event.getApplication().getPackageName(), 0);
                    moduleListStr.append("\n \t " + "APK_VERSION_NAME->").append(packageInfo.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                moduleListStr.append("\n \t " + "SDK_VERSION_NAME->").append("1.3.0");
                moduleListStr.append("\n \t " + "SHA1->").append(LyUtils.getSHA1(event.getApplication()));
                moduleListStr.append("\n \t " + "KeyHash->").append(LyUtils.getKeyHash(event.getApplication()));
                Log.d("LyLog", moduleListStr.toString());

                if (DebugUtils.getInstance().isEnableLog()) {
                    // The Google ad id is logged only when debug logging is on and the Adjust
                    // class is on the classpath, so the call is skipped in builds without that
                    // module.
                    if (LyUtils.isClazzExist("com.brirator.adjust.AdjustManager")) {
                        AdjustManager.LogGoogleAdId(event.getApplication());
                    }
                }
                break;


            case onGameActivityCreate:
                // No break: creating a game activity falls through so it also gets the locale
                // change applied to SDK activities.
                ContextUtil.setGameActivity(activity);
            case onSdkActivityCreate:
                ResourceUtil.changeLocale(activity, null);
                break;

            case onGameActivityStart:
                ContextUtil.setGameActivity(activity);
                break;
            case onGameActivityResume:
                ContextUtil.setGameActivity(activity);
                PermissionChecker.getInstance().onResume(activity);
                break;
            case onSdkActivityResume:
                PermissionChecker.getInstance().onResume(activity);
                break;
            case onGameWindowFocusChanged:
            case onSdkWindowFocusChanged:
                if (event.isHasFocus()) {
                    ScreenUtil.getInstance(activity).hideNavigationBar(activity.getWindow());
                }
                break;
            case onRequestPermissionsResult:
                PermissionChecker.getInstance()
                        .onRequestPermissionsResult(event.getRequestCode(), event.getPermissions(), event.getGrantResults());
                break;

            default:
                break;
        }
    }


}
