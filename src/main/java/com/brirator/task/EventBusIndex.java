/*
 * Gives EventBus the subscriber methods of TaskManager without a reflection scan. A static map
 * from subscriber class to its prebuilt SubscriberInfo is filled once during class initialization
 * and is read by getSubscriberInfo when EventBus registers a subscriber. TaskManager is the only
 * class indexed.
 */
package com.brirator.task;

import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.init.ReqInitEvent;
import com.brirator.core.common.event.login.ThirdAccountEvent;
import com.brirator.core.common.event.login.ThirdAccountResultEvent;
import com.brirator.core.common.event.pay.CreateOrderEvent;
import com.brirator.core.common.event.pay.NotifyServerEvent;
import com.brirator.core.common.event.pay.PostDataEvent;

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

        // Seven main-thread handlers cover lifecycle, init, third-party account, login result,
        // order, post-data and pay events. The names do not always follow the event type:
        // onPayResultEvent takes NotifyServerEvent and onInitEvent takes ReqInitEvent. Renaming a
        // method or changing its parameter on TaskManager means changing the matching string and
        // class pair here.
        putIndex(new SimpleSubscriberInfo(TaskManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLifecycleEvent", LifecycleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThirdLoginResultEvent", ThirdAccountResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThirdAccountEvent", ThirdAccountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreateOrderEvent", CreateOrderEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPostDataEvent", PostDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPayResultEvent", NotifyServerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onInitEvent", ReqInitEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // Keyed by subscriber class, so a second put for the same class would replace the first
        // entry.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class other than TaskManager.
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
