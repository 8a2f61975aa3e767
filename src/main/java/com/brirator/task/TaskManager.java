/*
 * Routes SDK event-bus events to the tasks that carry them out. The single instance registers
 * itself with SdkEventManager in its private constructor, so no event reaches it until getInstance
 * has been called once. Application creation initializes TaskConfig, init requests go to InitTask,
 * and create-order, pay-notify and post-data events go to PayTask. Guest login and logout requests
 * are answered directly with result events. Every subscriber runs on the main thread, so each task
 * method starts from there.
 */
package com.brirator.task;

import com.brirator.core.common.constant.AccountStatusCode;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.init.ReqInitEvent;
import com.brirator.core.common.event.login.ThirdAccountEvent;
import com.brirator.core.common.event.login.ThirdAccountResultEvent;
import com.brirator.core.common.event.pay.CreateOrderEvent;
import com.brirator.core.common.event.pay.NotifyServerEvent;
import com.brirator.core.common.event.pay.PostDataEvent;
import com.brirator.task.constant.TaskConfig;
import com.brirator.task.entity.request.QueryHistoryOrderData;
import com.brirator.task.entity.request.QuerySkuListData;
import com.brirator.task.entity.request.QuerySubsStatusOrderData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskManager {

    private static class TaskManagerHolder {
        private static TaskManager TASKMANAGER=new TaskManager();
    }

    public static TaskManager getInstance(){
        return TaskManagerHolder.TASKMANAGER;
    }

    private TaskManager() {
        SdkEventManager.register(this);
    }

    /**
     * Only onApplicationCreate acts, passing the Application to TaskConfig; all other lifecycle
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(LifecycleEvent lifecycleEvent) {
        LifecycleEventType lifecycleEventType = lifecycleEvent.getLifecycleEventType();
        switch (lifecycleEventType) {
            case onApplicationCreate:
                TaskConfig.initConfig(lifecycleEvent.getApplication());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitEvent(ReqInitEvent initEvent) {
        InitTask.getInstance().postInitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdAccountEvent(ThirdAccountEvent event) {
        // A guest has no third-party account to call, so login is answered at once with AUTHORIZED
        // and logout with LOGOUT_SUCCESS. Requests for other platforms, and other guest event
        // types, are ignored here.
        if (event.getAccountPlatform()== PlatformDef.GUEST){
            switch (event.getEventType()){
                case LOGIN_REQ:
                    // The posted AUTHORIZED result is delivered back to onThirdLoginResultEvent
                    // below, which hands it to LoginTask like any third-party login success.
                    SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGIN_RES)
                            .res(new BaseResult(AccountStatusCode.AUTHORIZED.getCode(), AccountStatusCode.AUTHORIZED.getDes()))
                            .loginPlatform(PlatformDef.GUEST)
                            .build());
                    break;
                case LOGOUT_REQ:
                    SdkEventManager.postEvent(new ThirdAccountResultEvent
                            .Builder(EventType.LOGOUT_RES)
                            .res(new BaseResult(AccountStatusCode.LOGOUT_SUCCESS.getCode(), AccountStatusCode.LOGOUT_SUCCESS.getDes()))
                            .loginPlatform(PlatformDef.GUEST)
                            .build());
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdLoginResultEvent(ThirdAccountResultEvent thirdAccountResultEvent) {
        BaseResult res = thirdAccountResultEvent.getRes();
        // The raw result code is mapped through AccountStatusCode.fromStatusCode; only AUTHORIZED
        // continues into LoginTask, and every other status is ignored.
        switch (AccountStatusCode.fromStatusCode(res.getCode())) {
            case AUTHORIZED:
                LoginTask.getInstance().handleThirdPlatformLoginSuccess(thirdAccountResultEvent);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(NotifyServerEvent notifyServerEvent) {
        PayTask.getInstance().postPayNotifyData(notifyServerEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateOrderEvent(CreateOrderEvent createOrderEvent) {
        PayTask.getInstance().postCreateOrderData(createOrderEvent);
    }

    /**
     * Dispatches by event type, casting the data to the matching request class. A mismatched data
     * type throws ClassCastException, and any event type not listed here is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostDataEvent(PostDataEvent<Object> postDataEvent) {
        if (EventType.QUERY_ORDER_REQ.equals(postDataEvent.getEventType())) {
            QueryHistoryOrderData queryHistoryOrderData = (QueryHistoryOrderData) postDataEvent.getData();
            PayTask.getInstance().postQueryHistoryOrderData(queryHistoryOrderData);
        } else if (EventType.QUERY_SKULIST_REQ.equals(postDataEvent.getEventType())) {
            QuerySkuListData querySkuListData = (QuerySkuListData) postDataEvent.getData();
            PayTask.getInstance().postSkuListData(querySkuListData);
        }
        else if (EventType.QUERY_SUBSSTATUS_REQ.equals(postDataEvent.getEventType()))
        {
            QuerySubsStatusOrderData querySubsStatusOrderData = (QuerySubsStatusOrderData) postDataEvent.getData();
            PayTask.getInstance().postSubsStatusData(querySubsStatusOrderData);
        }
    }

}
