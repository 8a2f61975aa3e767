/*
 * Supplies greenrobot EventBus with a prebuilt table of subscriber methods, so registering
 * LySDKManager can skip a reflection scan. The static block fills one map keyed by subscriber
 * class, and getSubscriberInfo answers EventBus lookups from that map.
 */
package com.brirator.sdk;

import com.brirator.core.common.event.ObjectUpdateEvent;
import com.brirator.core.common.event.SdkEvent;
import com.brirator.core.common.event.login.SdkAccountEvent;
import com.brirator.core.common.event.login.ThirdAccountResultEvent;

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

        // LySDKManager gets four handlers, all delivered on the main thread. Each string must
        // match a method on that class that takes the listed event type. The true flag lets
        // EventBus also look at superclasses.
        putIndex(new SimpleSubscriberInfo(LySDKManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSdkAccountEvent", SdkAccountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThirdLoginResultEvent", ThirdAccountResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSdkEvent", SdkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVerifiedSubsOrderEvent", ObjectUpdateEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class that was not put in the map, which here means every class
        // except LySDKManager.
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
