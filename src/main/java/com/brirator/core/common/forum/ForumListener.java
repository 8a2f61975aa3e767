package com.brirator.core.common.forum;

/**
 * 论坛操作结果监听器
 */
public interface ForumListener {
}
