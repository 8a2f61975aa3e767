/*
 * Response entity whose verified subscription list is null unless the response filled it in.
 */
package com.brirator.task.entity.response;

import com.brirator.core.common.entity.VerifiedSubsOrder;

import java.util.List;

/**
 * 订阅状态查询结果：服务器校验过的订阅订单
 */
public class QuerySubsStatusOrderResult extends OpResult {
    private List<VerifiedSubsOrder> orderListStatus;

    public List<VerifiedSubsOrder> getOrderListStatus() {
        return orderListStatus;
    }
}
