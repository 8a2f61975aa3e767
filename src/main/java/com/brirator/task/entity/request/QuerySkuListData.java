package com.brirator.task.entity.request;

/**
 * 商品列表请求数据
 */
public class QuerySkuListData extends BasePostData {
}
