package com.brirator.core.common.forum;

/**
 * 论坛操作类型
 */
public enum ForumOpType {
}
