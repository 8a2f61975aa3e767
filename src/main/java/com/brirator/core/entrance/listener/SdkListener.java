/*
 * Callback contract through which the SDK reports to the game. It covers init, login (a uid and
 * token), logout, payment results keyed by the game's own gameExt string, history-order queries,
 * exit, and share results named by platform.
 */
package com.brirator.core.entrance.listener;

import com.brirator.core.common.entity.HistoryOrder;

import java.util.List;

/**
 * 游戏接收SDK回调的监听器
 */
public interface SdkListener {
    void onInitSuccess();

    void onInitFail(int code, String des);

    void onLogin(String uid, String token);

    void onLoginFail(int code, String des);

    void onLogoutSuccess();

    void onLogoutFail();

    void onPaySuccess(String gameExt);

    void onPayFail(String gameExt, int code, String des);

    void onQueryOrderSuccess(List<HistoryOrder> historyOrderList);

    void onQueryOrderFail();

    void onExit(int type);

    void onShareSuccess(String platform);

    void onShareError(String platform);

    void onShareCancel(String platform);
}
