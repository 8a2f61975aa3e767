/*
 * Sends the SDK init request to the server and reports the outcome as a ReqInitResultEvent through
 * SdkEventManager. postInitData is the entry point. Its initing flag stops a second call from
 * starting another request while one is in flight, and both callback paths clear that flag. Before
 * the request is sent, an Adjust ad id update may be started. A success response that fails
 * signature verification is rewritten to a signature-error code before it is posted.
 */
package com.brirator.task;

import android.text.TextUtils;

import com.brirator.adjust.AdjustManager;
import com.brirator.core.common.constant.InitStatusCode;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.init.ReqInitResultEvent;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.common.util.http.OkHttpCallBack;
import com.brirator.core.common.util.http.OkHttpUtil;
import com.brirator.task.constant.TaskConfig;
import com.brirator.task.entity.request.ReqInitData;
import com.brirator.task.entity.response.ReqInitResult;

public class InitTask {
    /**
     * Set in postInitData and cleared in onResponse and sendInitFail. If no callback runs, later
     * init calls return at once.
     */
    private boolean initing;

    public static InitTask getInstance() {
        return InitTaskHolder.INITTASK;
    }

    private void postInitDataInternal() {
        // The preference is set whenever the ad id is empty, and nothing here resets it. Once it
        // is true, each later init calls the update task again.
        if (TextUtils.isEmpty(AdjustManager.getInstance().getAdjustAdId()) || SharedPreferencesUtils.getBoolean("needUpdateAdjustAdId")) {
            SharedPreferencesUtils.setBoolean("needUpdateAdjustAdId", true);
            UpdateAdjustAdIdTask.getInstance().updateAdjustAdId();
        }

        ReqInitData initData = new ReqInitData();

        String json = GsonUtil.getInstance().toJson(initData);
        String url = TaskConfig.buildUrl("/sdk/Operate/init", initData.getBasicInfo());
        OkHttpUtil.getInstance().postJsonData(url, json, new OkHttpCallBack<ReqInitResult>() {
            @Override public void onFailure() {
                sendInitFail();
            }

            @Override public void onResponse(ReqInitResult result) {
                // Cleared before the null check. A null result is routed to onFailure, which
                // clears the flag again and posts the failure event.
                initing = false;
                if (result == null) {
                    onFailure();
                    return;
                }

                // For example, a response whose code is SUCCESS but whose isVerified is false
                // leaves with the FAIL_SIGNATURE_ERROR code and description, so subscribers treat
                // it as a failure. The event still carries the rest of the response.
                if (InitStatusCode.SUCCESS.getCode() == result.getRes().getCode() && !result.isVerified()) { // 请求成功，但是验签失败
                    result.getRes().setCode(InitStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                    result.getRes().setMsg(InitStatusCode.FAIL_SIGNATURE_ERROR.getDes());
                }

                ReqInitResultEvent<ReqInitResult> event = new ReqInitResultEvent<>();
                event.setResult(result, result.getRes());
                SdkEventManager.postEvent(event);
            }
        }, ReqInitResult.class);
    }

    private void sendInitFail() {
        initing = false;
        // The failure event carries only the FAIL code with an empty message and no other result
        // data.
        ReqInitResult resData =
                new ReqInitResult.Builder().res(new BaseResult(InitStatusCode.FAIL.getCode(), "")).build();
        ReqInitResultEvent<ReqInitResult> event = new ReqInitResultEvent<>();
        event.setResult(resData, resData.getRes());
        SdkEventManager.postEvent(event);
    }

    void postInitData() {
        if (initing) {
            return;
        }

        initing = true;
        postInitDataInternal();
    }

    private static class InitTaskHolder {
        private static InitTask INITTASK = new InitTask();
    }
}
