package com.brirator.task.entity.request;

/**
 * 同步 Adjust 广告ID 的请求数据，广告ID 在基本信息中
 */
public class UpdateAdjustAdIdData extends BasePostData {
}
