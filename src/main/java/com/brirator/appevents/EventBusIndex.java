/*
 * Maps each subscriber class to its @Subscribe methods so EventBus can find them without
 * reflection. The static block fills the map once when the class loads, and getSubscriberInfo only
 * reads it. Each method name, event type and thread mode listed here must match AppEventsManager
 * exactly.
 */
package com.brirator.appevents;

import com.brirator.core.common.event.AppEventsEvent;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEvent;
import com.brirator.core.common.event.UpdateRoleInfoEvent;
import com.brirator.core.common.event.init.ReqInitEvent;
import com.brirator.core.common.event.login.SdkAccountResultEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true value tells EventBus to also check superclasses of AppEventsManager for
        // subscriber methods.
        putIndex(new SimpleSubscriberInfo(com.brirator.appevents.AppEventsManager.class, true, new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onLifecycleEvent", LifecycleEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onSdkEvent", SdkEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onUpdateRoleInfoEvent", UpdateRoleInfoEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onAppEventsEvent", AppEventsEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onSdkAccountResultEvent", SdkAccountResultEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onInitEvent", ReqInitEvent.class, ThreadMode.MAIN),
                }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns null for classes that are not listed, and EventBus then finds their methods by its
     * own lookup.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
