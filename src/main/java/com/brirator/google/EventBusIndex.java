/*
 * Gives EventBus a prebuilt lookup of subscriber methods, so it can find GoogleManager's handlers
 * without scanning the class. The map is filled once when the class loads and is only read
 * afterwards.
 */
package com.brirator.google;

import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.login.ThirdAccountEvent;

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

        // Each entry must match a @Subscribe method in GoogleManager by name, event type and
        // thread mode; true also has EventBus check superclasses.
        putIndex(new SimpleSubscriberInfo(com.brirator.google.GoogleManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLifecycleEvent", LifecycleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThirdAccountEvent", ThirdAccountEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class that was not registered in the static block.
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
