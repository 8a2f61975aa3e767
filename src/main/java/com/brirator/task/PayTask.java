/*
 * Sends the SDK's payment requests to the platform server and turns each outcome, whether a
 * transport failure, a null body or a parsed reply, into an event on the SDK event bus. Each post
 * method serializes its request data with Gson, builds a URL through TaskConfig and posts it
 * asynchronously. Its callback either builds a failure result or takes the parsed reply, and in
 * both cases ends in a private handle method that posts the event. A reported success is rewritten
 * to a signature-error code when isVerified() is false, so listeners never see an unverified
 * success. The create-order path also writes server-assigned order data back into the caller's
 * PaymentInfo.
 */
package com.brirator.task;

import com.brirator.core.common.constant.CommonStatusCode;
import com.brirator.core.common.constant.CreateOrderStatusCode;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.NotifyServerStatusCode;
import com.brirator.core.common.constant.QueryOrderStatusCode;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.pay.CreateOrderEvent;
import com.brirator.core.common.event.pay.CreateOrderResultEvent;
import com.brirator.core.common.event.pay.NotifyServerEvent;
import com.brirator.core.common.event.pay.NotifyServerResultEvent;
import com.brirator.core.common.event.pay.PostDataResultEvent;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.common.util.http.OkHttpCallBack;
import com.brirator.core.common.util.http.OkHttpUtil;
import com.brirator.task.constant.TaskConfig;
import com.brirator.task.entity.request.CreateOrderData;
import com.brirator.task.entity.request.PayNotifyData;
import com.brirator.task.entity.request.QueryHistoryOrderData;
import com.brirator.task.entity.request.QuerySkuListData;
import com.brirator.task.entity.request.QuerySubsStatusOrderData;
import com.brirator.task.entity.response.CreateOrderResult;
import com.brirator.task.entity.response.PayNotifyResult;
import com.brirator.task.entity.response.QueryHistoryOrderResult;
import com.brirator.task.entity.response.QuerySkuListResult;
import com.brirator.task.entity.response.QuerySubsStatusOrderResult;

public class PayTask {


    /**
     * Lazy holder: the JVM initializes this nested class, and so creates the single instance, on
     * the first getInstance call, and class initialization is thread-safe.
     */
    private static class PayTaskHolder {
        private static PayTask PAYTASK = new PayTask();
    }

    public static PayTask getInstance() {
        return PayTaskHolder.PAYTASK;
    }

    /**
     * Called for each CreateOrderEvent; the event must carry non-null PaymentInfo and RoleInfo, or
     * the dereferences below throw NullPointerException before any request is sent.
     */
    void postCreateOrderData(final CreateOrderEvent createOrderEvent) {
        int payChannelId = createOrderEvent.getPaymentInfo().getPayChannelId();
        RoleInfo roleInfo = createOrderEvent.getRoleInfo();
        final PaymentInfo paymentInfo = createOrderEvent.getPaymentInfo();
        CreateOrderData createOrderData = new CreateOrderData.Builder()
                .platformUId(roleInfo.getPlatformUId())
                .payChannelId(payChannelId)
                .productCode(paymentInfo.getProductCode())
                .serverId(roleInfo.getServerId())
                .serverName(roleInfo.getServerName())
                .roleId(roleInfo.getRoleId())
                .roleName(roleInfo.getRoleName())
                .gameOrderId(paymentInfo.getGameOrderId())
                .gameExt(paymentInfo.getGameExt())
                .amount(paymentInfo.getAmount())
                .currency(paymentInfo.getCurrency())
                .build();

        String json = GsonUtil.getInstance().toJson(createOrderData);
        // The URL is built from the BasicInfo singleton, not from the request data; the
        // history-order query instead uses the BasicInfo carried in its own request.
        String url = TaskConfig.buildPayUrl("/sdk/Pay/order", BasicInfo.getInstance());

        OkHttpUtil.getInstance().postJsonData(url, json, new OkHttpCallBack<CreateOrderResult>() {
            @Override
            public void onFailure() {
                // A network failure becomes a result with code -1 and an empty message, tagged
                // with the requested product code, so it goes through the same handling as a
                // server reply.
                final CreateOrderResult res = new CreateOrderResult();
                res.setRes(new BaseResult(-1, ""));
                res.setProductCode(createOrderEvent.getPaymentInfo().getProductCode());
                handleCreataOrderResult(res, createOrderEvent);
            }

            @Override
            public void onResponse(CreateOrderResult response) {
                // A null parsed body is treated exactly like a network failure.
                if (response == null) {
                    onFailure();
                    return;
                }
                // The product code is taken from the request because the event listener matches
                // the result by product. The server's order id, goods id, amount and currency
                // overwrite the request values in the PaymentInfo object that the event shares.
                response.setProductCode(createOrderEvent.getPaymentInfo().getProductCode());
                paymentInfo.setPlatformOrderId(response.getPlatformOrderId());
                paymentInfo.setGoodsId(response.getGoodsId());
                paymentInfo.setAmount(response.getAmount());
                paymentInfo.setCurrency(response.getCurrency());
                handleCreataOrderResult(response, createOrderEvent);
            }
        }, CreateOrderResult.class);
    }

    /**
     * 处理订单数据提交结果
     *
     * @param result           平台下单返回结果
     * @param createOrderEvent 下单事件
     */
    private void handleCreataOrderResult(CreateOrderResult result, CreateOrderEvent createOrderEvent) {
        // Example: the server answers with the SUCCESS code but isVerified() is false. The code
        // and message become FAIL_SIGNATURE_ERROR here, the check below fails, and the else branch
        // reports the signature error.
        if (CreateOrderStatusCode.SUCCESS.getCode() == result.getRes().getCode()) {
            if (!result.isVerified()) {
                result.getRes().setCode(CreateOrderStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                result.getRes().setMsg(CreateOrderStatusCode.FAIL_SIGNATURE_ERROR.getDes());
            }
        }
        // Only a verified success copies the server's order fields into the event's PaymentInfo
        // before posting.
        if (result.getRes().getCode() == CreateOrderStatusCode.SUCCESS.getCode()) {
            PaymentInfo paymentInfo = createOrderEvent.getPaymentInfo();
            paymentInfo.setPlatformOrderId(result.getPlatformOrderId());
            paymentInfo.setGoodsId(result.getGoodsId());
            paymentInfo.setAmount(result.getAmount());
            paymentInfo.setCurrency(result.getCurrency());
            // Both branches post a CreateOrderResultEvent carrying the original activity, role and
            // payment objects; only the res and the copied payment fields differ.
            SdkEventManager.postEvent(new CreateOrderResultEvent
                    .Builder()
                    .res(result.getRes())
                    .activity(createOrderEvent.getActivity())
                    .roleInfo(createOrderEvent.getRoleInfo())
                    .paymentInfo(createOrderEvent.getPaymentInfo())
                    .build());
        } else {
            // Failure path: the PaymentInfo is posted as it stands, with the failing or downgraded
            // res.
            SdkEventManager.postEvent(new CreateOrderResultEvent.Builder()
                    .res(result.getRes())
                    .activity(createOrderEvent.getActivity())
                    .roleInfo(createOrderEvent.getRoleInfo())
                    .paymentInfo(createOrderEvent.getPaymentInfo())
                    .build());
        }
    }


    /**
     * Called for each NotifyServerEvent; the event's data must be a PayNotifyData, or the cast
     * below throws ClassCastException.
     */
    void postPayNotifyData(final NotifyServerEvent notifyServerEvent) {
        int payChannelId = notifyServerEvent.getPaymentInfo().getPayChannelId();
        String url = "";
        // Pay channel ids 101 and 103 both post to the same orderVerify path.
        if (101 == payChannelId) {
            url = TaskConfig.buildPayUrl("/sdk/Pay/orderVerify", BasicInfo.getInstance());
        } else if (103 == payChannelId) {
            url = TaskConfig.buildPayUrl("/sdk/Pay/orderVerify", BasicInfo.getInstance());
        }
        PayNotifyData payNotifyData = (PayNotifyData) notifyServerEvent.getData();
        String json = GsonUtil.getInstance().toJson(payNotifyData);
        OkHttpUtil.getInstance().postJsonData(url, json, new OkHttpCallBack<PayNotifyResult>() {
            @Override
            public void onFailure() {
                // A network failure is reported as NotifyServerStatusCode.FAIL with its
                // description.
                PayNotifyResult res = new PayNotifyResult
                        .Builder()
                        .notifyServerResult(new BaseResult(NotifyServerStatusCode.FAIL.getCode(), NotifyServerStatusCode.FAIL.getDes()))
                        .build();
                handlePayNotifyResult(res, notifyServerEvent);
            }

            @Override
            public void onResponse(PayNotifyResult response) {
                if (response == null) {
                    onFailure();
                    return;
                }
                // Listeners read notifyServerResult, not res, so every branch fills it in. An
                // unverified success becomes FAIL_SIGNATURE_ERROR, and any other reply passes the
                // server's res through unchanged.
                if (NotifyServerStatusCode.SUCCESS.getCode() == response.getRes().getCode()) {
                    if (!response.isVerified()) {
                        response.setNotifyServerResult(new BaseResult(NotifyServerStatusCode.FAIL_SIGNATURE_ERROR.getCode(), NotifyServerStatusCode.FAIL_SIGNATURE_ERROR.getDes()));
                    } else {
                        response.setNotifyServerResult(response.getRes());
                    }
                } else {
                    response.setNotifyServerResult(response.getRes());
                }
                handlePayNotifyResult(response, notifyServerEvent);
            }
        }, PayNotifyResult.class);
    }

    /**
     * 处理通知服务器、验证服务器结果
     *
     * @param result            通知服务器、验证服务器结果
     * @param notifyServerEvent 通知服务器事件
     */
    private void handlePayNotifyResult(PayNotifyResult result, NotifyServerEvent notifyServerEvent) {
        // The create-order result is always reported as SUCCESS here, and supplementary is carried
        // over from the request, so a re-notified order is not reported to the game again.
        NotifyServerResultEvent notifyResultEvent = new NotifyServerResultEvent();
        notifyResultEvent.setPaymentInfo(notifyServerEvent.getPaymentInfo());
        PayNotifyData payNotifyData = (PayNotifyData) notifyServerEvent.getData();
        // A null data object yields an empty purchase order id rather than an exception.
        notifyResultEvent.setPurchaseOrderId(payNotifyData == null ? "" : payNotifyData.getPurchaseOrderId());
        notifyResultEvent.setCreateOrderResult(new BaseResult(CreateOrderStatusCode.SUCCESS.getCode(), CreateOrderStatusCode.SUCCESS.getDes()));
        notifyResultEvent.setPaymentResult(notifyServerEvent.getPaymentResult());
        notifyResultEvent.setNotifyServerResult(result.getNotifyServerResult());
        notifyResultEvent.setSupplementary(notifyServerEvent.isSupplementary());
        // The test-order flag comes from the server result; a failure result built in onFailure
        // supplies whatever default its builder sets.
        notifyResultEvent.setTestOrder(result.isTestOrder());
        SdkEventManager.postEvent(notifyResultEvent);
    }

    /**
     * Queries order history using the BasicInfo carried in the request data.
     */
    void postQueryHistoryOrderData(final QueryHistoryOrderData queryHistoryOrderData) {

        String json = GsonUtil.getInstance().toJson(queryHistoryOrderData);
        String url = TaskConfig.buildPayUrl("/sdk/Pay/historyOrder", queryHistoryOrderData.getBasicInfo());

        OkHttpUtil.getInstance().postJsonData(url, json, new OkHttpCallBack<QueryHistoryOrderResult>() {
            @Override
            public void onFailure() {
                // A network failure becomes QueryOrderStatusCode.FAIL with its description.
                BaseResult res = new BaseResult(QueryOrderStatusCode.FAIL.getCode(), QueryOrderStatusCode.FAIL.getDes());
                QueryHistoryOrderResult queryResult = new QueryHistoryOrderResult();
                queryResult.setRes(res);
                handleQueryOrderResult(queryResult);
            }

            @Override
            public void onResponse(QueryHistoryOrderResult response) {
                if (response == null) {
                    onFailure();
                    return;
                }

                // For this query the signature downgrade is done here in the callback, so
                // handleQueryOrderResult posts whatever it is given unchanged.
                if (QueryOrderStatusCode.SUCCESS.getCode() == response.getRes().getCode()) {
                    if (!response.isVerified()) {
                        BaseResult res = response.getRes();
                        res.setCode(QueryOrderStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                        res.setMsg(QueryOrderStatusCode.FAIL_SIGNATURE_ERROR.getDes());
                    }
                }
                handleQueryOrderResult(response);
            }
        }, QueryHistoryOrderResult.class);

    }

    private void handleQueryOrderResult(QueryHistoryOrderResult res) {
        // The event carries both the status (res) and the whole result object as data, so one
        // listener gets the code and the payload together.
        PostDataResultEvent<QueryHistoryOrderResult> postDataResultEvent = new PostDataResultEvent<>(EventType.QUERY_ORDER_RES);
        postDataResultEvent.setRes(res.getRes());
        postDataResultEvent.setData(res);
        SdkEventManager.postEvent(postDataResultEvent);
    }

    /**
     * Requests the product list; a network failure or null body becomes code -1 with an empty
     * message.
     */
    void postSkuListData(final QuerySkuListData querySkuListData) {

        String json = GsonUtil.getInstance().toJson(querySkuListData);
        String url = TaskConfig.buildPayUrl("/sdk/Goods/getGoodsList",BasicInfo.getInstance());

        OkHttpUtil.getInstance().postJsonData(url, json, new OkHttpCallBack<QuerySkuListResult>() {
            @Override
            public void onFailure() {
                QuerySkuListResult skuListResult = new QuerySkuListResult();

                skuListResult.setRes(new BaseResult(-1,""));

                handleQuerySkuListResult(skuListResult);
            }

            @Override
            public void onResponse(QuerySkuListResult response) {
                if (response == null) {
                    onFailure();
                    return;
                }
                handleQuerySkuListResult(response);
            }
        }, QuerySkuListResult.class);

    }

    private void handleQuerySkuListResult(QuerySkuListResult res) {

        // Here the signature downgrade lives in the handler, so it runs on both the failure and
        // the response paths before the QUERY_SKULIST_RES event is posted.
        if (CommonStatusCode.SUCCESS.getCode() == res.getRes().getCode()) {
            if (!res.isVerified()) {
                res.getRes().setCode(CommonStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                res.getRes().setMsg(CommonStatusCode.FAIL_SIGNATURE_ERROR.getDes());
            }
        }

        PostDataResultEvent<QuerySkuListResult> postDataResultEvent = new PostDataResultEvent<>(EventType.QUERY_SKULIST_RES);
        postDataResultEvent.setRes(res.getRes());
        postDataResultEvent.setData(res);
        SdkEventManager.postEvent(postDataResultEvent);
    }



    /**
     * Unlike the other post methods this one is public, but it follows the same pattern: code -1
     * on failure, and a signature downgrade in the handler.
     */
    public void postSubsStatusData(final QuerySubsStatusOrderData querySubsStatusOrderData) {
        String json = GsonUtil.getInstance().toJson(querySubsStatusOrderData);
        String url = TaskConfig.buildPayUrl("/sdk/Pay/checkSubcript",BasicInfo.getInstance());
        OkHttpUtil.getInstance().postJsonData(url, json, new OkHttpCallBack<QuerySubsStatusOrderResult>() {
            @Override
            public void onFailure() {
                QuerySubsStatusOrderResult querySubsStatusOrderResult = new QuerySubsStatusOrderResult();

                querySubsStatusOrderResult.setRes(new BaseResult(-1,""));

                handleQuerySubsStatusResult(querySubsStatusOrderResult);
            }

            @Override
            public void onResponse(QuerySubsStatusOrderResult response) {
                if (response == null) {
                    onFailure();
                    return;
                }
                handleQuerySubsStatusResult(response);
            }
        }, QuerySubsStatusOrderResult.class);

    }

    private void handleQuerySubsStatusResult(QuerySubsStatusOrderResult res) {

        // A verified success keeps its code; an unverified success becomes FAIL_SIGNATURE_ERROR
        // before the QUERY_SUBSSTATUS_RES event is posted.
        if (CommonStatusCode.SUCCESS.getCode() == res.getRes().getCode()) {
            if (!res.isVerified()) {
                res.getRes().setCode(CommonStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                res.getRes().setMsg(CommonStatusCode.FAIL_SIGNATURE_ERROR.getDes());
            }
        }
        PostDataResultEvent<QuerySubsStatusOrderResult> postDataResultEvent = new PostDataResultEvent<>(EventType.QUERY_SUBSSTATUS_RES);
        postDataResultEvent.setRes(res.getRes());
        postDataResultEvent.setData(res);
        SdkEventManager.postEvent(postDataResultEvent);
    }
}
