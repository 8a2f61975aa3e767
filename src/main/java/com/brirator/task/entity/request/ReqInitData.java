package com.brirator.task.entity.request;

/**
 * 初始化请求数据
 */
public class ReqInitData extends BasePostData {
}
