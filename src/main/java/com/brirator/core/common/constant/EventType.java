/*
 * Kinds of SDK events, most paired as a request (_REQ) and its result (_RES).
 */
package com.brirator.core.common.constant;

/**
 * 事件类型：请求(_REQ)与结果(_RES)
 */
public enum EventType {
    /**
     * Init has only a result constant and no request constant.
     */
    INIT_RES,
    LOGIN_REQ,
    LOGIN_RES,
    LOGOUT_REQ,
    LOGOUT_RES,
    PAY_REQ,
    PAY_RES,
    QUERY_ORDER_REQ,
    QUERY_ORDER_RES,
    QUERY_SKULIST_REQ,
    QUERY_SKULIST_RES,
    QUERY_SUBSSTATUS_REQ,
    QUERY_SUBSSTATUS_RES,
    SHARE_REQ,
    SHARE_RES,
    CHECK_PERMISSIONS_REQ,
    CHECK_PERMISSIONS_RES,
    USERCENTER_REQ,
    /**
     * AD_EVENT stands alone, with neither suffix.
     */
    AD_EVENT
}
