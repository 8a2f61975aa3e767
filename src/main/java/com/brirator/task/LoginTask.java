/*
 * Turns a successful third-party platform login into a server login request and publishes the
 * outcome as a LOGIN_RES SdkAccountResultEvent. handleThirdPlatformLoginSuccess builds a
 * ThirdLoginData from the event and calls postLoginData, which posts it as JSON. There are three
 * outcomes: no response or a null body becomes FAIL_NORESPONE; a success code that fails signature
 * verification becomes FAIL_SIGNATURE_ERROR; anything else is forwarded along with the account
 * fields. The singleton keeps no state between requests.
 */
package com.brirator.task;

import com.brirator.core.common.constant.AccountStatusCode;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.login.SdkAccountResultEvent;
import com.brirator.core.common.event.login.ThirdAccountResultEvent;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.common.util.http.OkHttpCallBack;
import com.brirator.core.common.util.http.OkHttpUtil;
import com.brirator.task.constant.TaskConfig;
import com.brirator.task.entity.request.BasePostData;
import com.brirator.task.entity.request.ThirdLoginData;
import com.brirator.task.entity.response.LoginResult;

public class LoginTask {
    public static LoginTask getInstance() {
        return LoginTaskHolder.LOGINTASK;
    }

    /**
     * data is final because both callbacks read it later to recover the platform and third-party
     * uid. The path goes to TaskConfig.buildUrl together with the request's basic info.
     */
    private void postLoginData(final BasePostData data, String path) {
        String url = TaskConfig.buildUrl(path, data.getBasicInfo());
        String json = GsonUtil.getInstance().toJson(data);

        OkHttpUtil.getInstance().postJsonData(url, json, new OkHttpCallBack<LoginResult>() {
            @Override public void onFailure() {
                // A request that is not a ThirdLoginData is reported against GUEST. A
                // ThirdLoginData reports its own platform.
                PlatformDef platformDef = data instanceof ThirdLoginData
                        ? ((ThirdLoginData) data).getPlatformDef()
                        : PlatformDef.GUEST;

                BaseResult res = new BaseResult(AccountStatusCode.FAIL_NORESPONE.getCode(),
                        AccountStatusCode.FAIL_NORESPONE.getDes());
                LoginResult result = new LoginResult.Builder().res(res, platformDef).build();
                // The failure event carries only the platform and the result code and message,
                // with no uid, token or dates.
                SdkAccountResultEvent event = new SdkAccountResultEvent.Builder(EventType.LOGIN_RES)
                        .accountPlatform(result.getAccountPlatform())
                        .res(res)
                        .build();
                SdkEventManager.postEvent(event);
            }

            @Override public void onResponse(LoginResult result) {
                if (result == null) {
                    onFailure();
                    return;
                }

                // Only success-coded responses are checked for a signature. A response with a
                // failure code goes to the else branch and is forwarded with the server's own
                // code.
                if (AccountStatusCode.SUCCESS.getCode() == result.getRes().getCode()
                        && !result.isVerified()) { // 请求成功，但是验签失败
                    BaseResult res = result.getRes();
                    res.setCode(AccountStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                    res.setMsg(AccountStatusCode.FAIL_SIGNATURE_ERROR.getDes());
                    SdkEventManager.postEvent(new SdkAccountResultEvent.Builder(EventType.LOGIN_RES).res(res)
                            .accountPlatform(result.getAccountPlatform())
                            .build());
                } else {
                    // Platform and third uid are taken from the request, not the response, and
                    // they overwrite what the response carried. Both become null when data is not
                    // a ThirdLoginData.
                    PlatformDef accountPlatform = null;
                    String thirdUId = null;
                    if (data instanceof ThirdLoginData) {
                        accountPlatform = ((ThirdLoginData) data).getPlatformDef();
                        thirdUId = ((ThirdLoginData) data).getThirdUId();
                    }

                    result.setAccountPlatform(accountPlatform);

                    result.setThirdUId(thirdUId);

                    SdkEventManager.postEvent(new SdkAccountResultEvent.Builder(EventType.LOGIN_RES).res(result.getRes())
                            .accountPlatform(result.getAccountPlatform())
                            .platformUId(result.getPlatformUId())
                            .platformToken(result.getPlatformToken())
                            .thirdUId(result.getThirdUId())
                            .firstJoinDate(result.getFirstJoinDate())
                            .loginDate(result.getTimestamp())
                            .firstJoin(result.isFirstJoin())
                            .build());
                }
            }
        }, LoginResult.class);
    }

    /**
     * getPlatformDef is dereferenced for its platform id, so the event must carry a platform.
     * extArgs is always sent empty.
     */
    void handleThirdPlatformLoginSuccess(ThirdAccountResultEvent event) {
        ThirdLoginData data = new ThirdLoginData.Builder().loginPlatform(event.getPlatformDef())
                .thirdId(event.getPlatformDef().getPlatformId())
                .thirdUId(event.getPlatformUid())
                .thirdToken(event.getPlatformToken())
                .extArgs("")
                .build();
        postLoginData(data, "/sdk/UserLogin/login");
    }

    private static class LoginTaskHolder {
        private static LoginTask LOGINTASK = new LoginTask();
    }
}
