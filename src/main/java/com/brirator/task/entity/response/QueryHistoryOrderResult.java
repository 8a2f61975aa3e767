/*
 * Response entity whose order list is null unless the response filled it in.
 */
package com.brirator.task.entity.response;

import com.brirator.core.common.entity.HistoryOrder;

import java.util.List;

/**
 * 历史订单查询结果
 */
public class QueryHistoryOrderResult extends OpResult {
    private List<HistoryOrder> orderList;

    public List<HistoryOrder> getOrderList() {
        return orderList;
    }
}
