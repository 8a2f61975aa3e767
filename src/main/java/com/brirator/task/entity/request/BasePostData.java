/*
 * Base body for request entities. Each instance picks up the shared BasicInfo singleton when it is
 * constructed, and extArgs stays null until set.
 */
package com.brirator.task.entity.request;

import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.SignAble;

/**
 * 请求数据基类：携带设备与游戏的基本信息和扩展参数，由 GsonUtil 签名
 */
public class BasePostData extends SignAble {
    protected BasicInfo basicInfo = BasicInfo.getInstance();
    protected String extArgs;

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    public String getExtArgs() {
        return extArgs;
    }

    public void setExtArgs(String extArgs) {
        this.extArgs = extArgs;
    }
}
