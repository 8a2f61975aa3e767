/*
 * Response entity carrying two separate product-id lists, in-app and subscription; each is null
 * unless filled in.
 */
package com.brirator.task.entity.response;

import java.util.List;

/**
 * 商品列表结果：应用内商品与订阅商品的商品号
 */
public class QuerySkuListResult extends OpResult {
    private List<String> inappSkuList;
    private List<String> subsSkuList;

    public List<String> getInappSkuList() {
        return inappSkuList;
    }

    public List<String> getSubsSkuList() {
        return subsSkuList;
    }
}
