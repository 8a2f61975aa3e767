/*
 * An SdkEvent subtype that adds one optional platform: the event type goes to the SdkEvent
 * constructor, while the platform is set afterwards and stays null until setPlatformDef is called.
 */
package com.brirator.core.common.event.login;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.event.SdkEvent;

/**
 * SDK账号登录、登出请求事件
 */
public class SdkAccountEvent extends SdkEvent {
    private PlatformDef platformDef;

    public SdkAccountEvent(EventType eventType) {
        super(eventType);
    }

    public PlatformDef getPlatformDef() {
        return platformDef;
    }

    public void setPlatformDef(PlatformDef platformDef) {
        this.platformDef = platformDef;
    }
}
