/*
 * Runs the Google Pay side of the SDK as a main-thread event-bus singleton. A pay request
 * (SdkPayEvent, channel 101) is checked for Google services, turned into a CreateOrderEvent, and
 * on success handed to the purchase proxy. Purchases come back through sendNotifyServerEvent,
 * which posts a NotifyServerEvent. The server's NotifyServerResultEvent ends the flow: it reports
 * the result to the game and records a verified subscription order. Alongside this, a successful
 * init starts a SKU list query, and subscription history is sent for a status check. Both feed
 * verifiedSubsOrders and retry every 30 seconds on failure.
 */
package com.brirator.googlepay;

import android.app.Activity;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.brirator.core.common.constant.CreateOrderStatusCode;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.InitStatusCode;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.constant.NotifyServerStatusCode;
import com.brirator.core.common.constant.PayStatusCode;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.entity.SubsOrder;
import com.brirator.core.common.entity.VerifiedSubsOrder;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.ObjectUpdateEvent;
import com.brirator.core.common.event.SdkEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.UpdateRoleInfoEvent;
import com.brirator.core.common.event.init.ReqInitResultEvent;
import com.brirator.core.common.event.pay.CreateOrderEvent;
import com.brirator.core.common.event.pay.CreateOrderResultEvent;
import com.brirator.core.common.event.pay.NotifyServerEvent;
import com.brirator.core.common.event.pay.NotifyServerResultEvent;
import com.brirator.core.common.event.pay.PostDataEvent;
import com.brirator.core.common.event.pay.PostDataResultEvent;
import com.brirator.core.common.event.pay.SdkPayEvent;
import com.brirator.core.common.event.pay.SdkPayResultEvent;
import com.brirator.core.common.util.Base64Coder;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.LyUtils;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.widget.LoadingDialog;
import com.brirator.googlepay.util.InAppPurchaseProxy;
import com.brirator.task.entity.request.PayNotifyData;
import com.brirator.task.entity.request.QuerySkuListData;
import com.brirator.task.entity.request.QuerySubsStatusOrderData;
import com.brirator.task.entity.response.QuerySkuListResult;
import com.brirator.task.entity.response.QuerySubsStatusOrderResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GooglePayManager {

    /**
     * Latest game activity from lifecycle events. It is used for the Google services check and as
     * a guard before recording verified orders.
     */
    private Activity curGameActivity;
    /**
     * Stays null until an onGameActivityCreate or onGameActivityStart event arrives. The resume,
     * destroy and activity-result paths and sendNotifyServerEvent call it without a null check, so
     * one of those two events must come first.
     */
    private InAppPurchaseProxy inAppPurchaseProxy;

    /**
     * Last role from UpdateRoleInfoEvent. The subscription history listener reads it without a
     * null check.
     */
    private RoleInfo mRoleInfo;
    /**
     * Pending subscription status request, kept so a failed post can be resent after 30 seconds.
     * It is cleared once a 200 response arrives.
     */
    private QuerySubsStatusOrderData querySubsStatusOrderData;

    /**
     * Purchases sent to the server and still awaiting a reply, keyed by Google order id. While an
     * id is present, further notifications for that order are dropped.
     */
    private ArrayMap<String, Purchase> notifyingPurchaseMap;
    /**
     * Only ever appended to here, from both verified purchases and subscription status results.
     * The whole list is posted after each change.
     */
    private List<VerifiedSubsOrder> verifiedSubsOrders;

    private GooglePayManager() {
        SdkEventManager.register(this);

        notifyingPurchaseMap = new ArrayMap<String, Purchase>();
        verifiedSubsOrders = new ArrayList<VerifiedSubsOrder>();
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and only once, guarded by class initialization.
     */
    private static class GooglePayManagerHolder {
        private final static GooglePayManager GOOGLE_PAY_MANAGER = new GooglePayManager();
    }

    public static GooglePayManager getInstance() {
        return GooglePayManagerHolder.GOOGLE_PAY_MANAGER;
    }

    /**
     * Replaces any existing proxy. The listener turns each history record into a SubsOrder holding
     * the Base64 of its original JSON and its signature. It wraps these in a request for channel
     * 101 and posts QUERY_SUBSSTATUS_REQ. A null or empty history posts nothing.
     */
    private void createInAppPurchaseProxy(Activity activity) {
        inAppPurchaseProxy = new InAppPurchaseProxy();
        inAppPurchaseProxy.onCreate(activity, new InAppPurchaseProxy.QuerySubsHistoryListener() {
            @Override
            public void onQuerySuccess(List<PurchaseHistoryRecord> subsOrderList) {
                if (subsOrderList == null || subsOrderList.isEmpty()) {
                    return;
                }

                List<SubsOrder> data = new ArrayList<SubsOrder>();
                for (PurchaseHistoryRecord record : subsOrderList) {
                    data.add(new SubsOrder.Builder()
                            .purchaseData(Base64Coder.encodeString(record.getOriginalJson()))
                            .purchaseSign(record.getSignature())
                            .build());
                }
                // Stored in the field rather than a local, so onPostSubsStatusDataResultEvent can
                // repost the same request if the server fails.
                querySubsStatusOrderData = new QuerySubsStatusOrderData.Builder()
                        .platformUId(mRoleInfo.getPlatformUId())
                        .serverId(mRoleInfo.getServerId())
                        .serverName(mRoleInfo.getServerName())
                        .roleId(mRoleInfo.getRoleId())
                        .roleName(mRoleInfo.getRoleName())
                        .payChannelId(101)
                        .orderData(data)
                        .build();
                PostDataEvent postDataEvent = new PostDataEvent<QuerySubsStatusOrderData>(EventType.QUERY_SUBSSTATUS_REQ);
                postDataEvent.setData(querySubsStatusOrderData);
                SdkEventManager.postEvent(postDataEvent);
            }
        });
    }

    /**
     * Posts an empty SKU list request. The reply is handled by onPostSkuDataResultEvent, which
     * calls this again after 30 seconds on failure.
     */
    private void querySkuListEvent() {
        PostDataEvent<QuerySkuListData> querySkuListDataPostDataEvent = new PostDataEvent<QuerySkuListData>(EventType.QUERY_SKULIST_REQ);
        querySkuListDataPostDataEvent.setData(new QuerySkuListData());
        SdkEventManager.postEvent(querySkuListDataPostDataEvent);
    }

    /**
     * Closes the loading dialog opened in onSdkPayEvent. It then copies the three step results,
     * payment info and test flag into the event the game receives.
     */
    private void sendSdkPayResultEvent(NotifyServerResultEvent notifyServerResultEvent) {
        LoadingDialog.hiddenDialog();
        SdkPayResultEvent sdkPayResultEvent = new SdkPayResultEvent.Builder()
                .createOrderResult(notifyServerResultEvent.getCreateOrderResult())
                .paymentResult(notifyServerResultEvent.getPaymentResult())
                .notifyServerResult(notifyServerResultEvent.getNotifyServerResult())
                .paymentInfo(notifyServerResultEvent.getPaymentInfo())
                .isTestOrder(notifyServerResultEvent.isTestOrder())
                .build();
        SdkEventManager.postEvent(sdkPayResultEvent);
    }

    /**
     * Called after each addition to the list, so receivers always get the full accumulated list
     * rather than just the new entries.
     */
    private void sendVerifiedSubsOrdersUpdateEvent() {
        ObjectUpdateEvent<List<VerifiedSubsOrder>> updateEvent = new ObjectUpdateEvent<>();
        updateEvent.setData(verifiedSubsOrders);
        updateEvent.setTypeName("List<VerifiedSubsOrder>");
        SdkEventManager.postEvent(updateEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateOrderResultEvent(CreateOrderResultEvent createOrderResultEvent) {
        // 101 is the Google Pay channel id
        if (101 != createOrderResultEvent.getPaymentInfo().getPayChannelId()) {
            return;
        }
        PaymentInfo paymentInfo = createOrderResultEvent.getPaymentInfo();
        // On success the proxy launches the billing flow with the event's activity. Otherwise the
        // game gets a result with NULL payment and notify codes. It is marked non-supplementary so
        // the result is actually reported and the loading dialog closes.
        if (CreateOrderStatusCode.SUCCESS.getCode() == createOrderResultEvent.getRes().getCode()) {
            inAppPurchaseProxy.startPay(createOrderResultEvent.getActivity(), paymentInfo);
        } else {
            NotifyServerResultEvent notifyServerResultEvent = new NotifyServerResultEvent();
            notifyServerResultEvent.setPaymentInfo(paymentInfo);
            notifyServerResultEvent.setCreateOrderResult(createOrderResultEvent.getRes());
            notifyServerResultEvent.setPaymentResult(new BaseResult(PayStatusCode.NULL.getCode(), PayStatusCode.NULL.getDes()));
            notifyServerResultEvent.setNotifyServerResult(new BaseResult(NotifyServerStatusCode.NULL.getCode(), NotifyServerStatusCode.NULL.getDes()));
            notifyServerResultEvent.setSupplementary(false);
            sendSdkPayResultEvent(notifyServerResultEvent);
        }
    }

    /**
     * Create always builds a new proxy, while start builds one only if none exists yet. Resume,
     * destroy and activity-result use the proxy directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(LifecycleEvent event) {
        LifecycleEventType eventType = event.getLifecycleEventType();
        Activity activity = event.getActivity();
        switch (eventType) {
            case onGameActivityCreate:
                curGameActivity = activity;
                createInAppPurchaseProxy(activity);
                break;
            case onGameActivityStart:
                curGameActivity = activity;
                if (inAppPurchaseProxy == null) {
                    createInAppPurchaseProxy(activity);
                }
                break;
            case onGameActivityResume:
                curGameActivity = activity;
                inAppPurchaseProxy.onResume();
                break;
            case onGameActivityDestroy:
                // Clears only when the destroyed activity is the current one. Otherwise a late
                // destroy of an older activity would drop a newer one already stored.
                if (curGameActivity == activity) {
                    curGameActivity = null;
                }
                inAppPurchaseProxy.onDestroy(activity);
                break;
            case onGameActivityResult:
                inAppPurchaseProxy.onActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyServerResultEvent(NotifyServerResultEvent notifyServerResultEvent) {
        if (101 != notifyServerResultEvent.getPaymentInfo().getPayChannelId()) {
            return;
        }
        // Supplementary notifications produce no pay result for the game; others are reported
        // first, so even failed payments reach the game.
        if (!notifyServerResultEvent.isSupplementary()) {
            sendSdkPayResultEvent(notifyServerResultEvent);
        }

        try {
            // Removed before any check, so the order id leaves the dedupe map whatever the
            // outcome, and a later notification for it is accepted again.
            Purchase purchase = notifyingPurchaseMap.remove(notifyServerResultEvent.getPurchaseOrderId());

            if (PayStatusCode.SUCCESS.getCode() != notifyServerResultEvent.getPaymentResult().getCode()) {
                return;
            }
            if (NotifyServerStatusCode.SUCCESS.getCode() != notifyServerResultEvent.getNotifyServerResult().getCode()) {
                return;
            }
            if (curGameActivity == null) {
                return;
            }
            // The purchase is null when no entry existed for this order id, for example after a
            // notification sent without a purchase, which never enters the map.
            if (inAppPurchaseProxy == null || purchase == null) {
                return;
            }

            // Verified order expires three days after the purchase time
            VerifiedSubsOrder verifiedSubsOrder = new VerifiedSubsOrder.Builder()
                    .purchaseOrderId(purchase.getOrderId())
                    .expiryTime(purchase.getPurchaseTime() + (1000L * 60 * 60 * 24 * 3))
                    .isEffect(true)
                    .productCode(notifyServerResultEvent.getPaymentInfo().getProductCode())
                    .goodsId(purchase.getSku())
                    .build();

            // The expiry offset is 1000 × 60 × 60 × 24 × 3 = 259,200,000 ms. A purchase time of
            // 1,000,000 ms gives an expiry of 260,200,000 ms. The order is recorded and broadcast
            // before the proxy drops its purchase record.
            verifiedSubsOrders.add(verifiedSubsOrder);
            sendVerifiedSubsOrdersUpdateEvent();

            inAppPurchaseProxy.removeRecord(purchase);
        } catch (Exception e) {
            // Any exception in this block is printed and swallowed, so it never propagates to the
            // event bus.
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostSubsStatusDataResultEvent(PostDataResultEvent<QuerySubsStatusOrderResult> postDataResultEvent) {
        // This handler also receives SKU list results (same event class), hence the event type
        // check.
        if (EventType.QUERY_SUBSSTATUS_RES == postDataResultEvent.getEventType()) {
            BaseResult res = postDataResultEvent.getRes();
            // Any code other than 200 schedules a resend after 30 × 1000 = 30,000 ms. This repeats
            // on each failure for as long as the stored request is non-null.
            if (200 != res.getCode()) {
                RunnableHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (querySubsStatusOrderData != null) {
                            PostDataEvent postDataEvent = new PostDataEvent<QuerySubsStatusOrderData>(EventType.QUERY_SUBSSTATUS_REQ);
                            postDataEvent.setData(querySubsStatusOrderData);
                            SdkEventManager.postEvent(postDataEvent);
                        }
                    }
                }, 30 * 1000L);
                return;
            }

            // Cleared so a retry still pending from an earlier failure posts nothing.
            querySubsStatusOrderData = null;

            // Results are appended without checking for orders already in the list.
            verifiedSubsOrders.addAll(postDataResultEvent.getData().getOrderListStatus());
            sendVerifiedSubsOrdersUpdateEvent();
            LyLog.d(res.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostSkuDataResultEvent(PostDataResultEvent<QuerySkuListResult> postDataResultEvent) {
        // This handler also receives subscription status results (same event class), hence the
        // event type check.
        if (EventType.QUERY_SKULIST_RES == postDataResultEvent.getEventType()) {
            BaseResult res = postDataResultEvent.getRes();
            LyLog.d(res.getMsg());
            // A failure re-runs the SKU query after 30,000 ms, repeating for as long as failures
            // continue.
            if (200 != res.getCode()) {
                RunnableHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        querySkuListEvent();
                    }
                }, 30 * 1000L);
                return;
            }
            // If no proxy exists yet, the SKU lists are dropped and no new query is scheduled.
            if (inAppPurchaseProxy != null) {
                inAppPurchaseProxy.querySkuDetailsAsync(postDataResultEvent.getData().getInappSkuList(), postDataResultEvent.getData().getSubsSkuList());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRoleInfoEvent(UpdateRoleInfoEvent updateRoleInfoEvent) {
        RoleInfo roleInfo = updateRoleInfoEvent.getRoleInfo();
        RoleInfo lastRoleInfo = mRoleInfo;
        // Stored before any check, so a null role also replaces the previous one.
        mRoleInfo = roleInfo;
        if (roleInfo == null) {
            return;
        }
        // Forwarded to the proxy only for a first role or a changed role id. Role A followed by A
        // again is not forwarded; A followed by B is.
        if (lastRoleInfo != null && lastRoleInfo.getRoleId().equals(roleInfo.getRoleId())) {
            return;
        }
        if (inAppPurchaseProxy != null) {
            inAppPurchaseProxy.setRoleInfo(mRoleInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkEvent(SdkEvent sdkEvent) {
        // Every SdkEvent reaches this method and onSdkPayEvent, so this one acts only on INIT_RES.
        // Only then is the cast to ReqInitResultEvent made, and a successful init starts the SKU
        // query.
        if (EventType.INIT_RES == sdkEvent.getEventType()) {
            if (((ReqInitResultEvent) sdkEvent).getRes().getCode() != InitStatusCode.SUCCESS.getCode()) {
                return;
            }
            querySkuListEvent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkPayEvent(SdkEvent sdkEvent) {
        // Only pay requests for channel 101 are handled; every other SdkEvent is ignored.
        if (sdkEvent instanceof SdkPayEvent) {
            final SdkPayEvent sdkPayEvent = ((SdkPayEvent) sdkEvent);
            if (101 != sdkPayEvent.getPaymentInfo().getPayChannelId()) {
                return;
            }
            // Without Google services, the game gets an UNSUPPORT payment result after a 1500 ms
            // delay, with NULL create-order and notify codes and no order created.
            if (!LyUtils.isSupportGoogleServices(curGameActivity)) {
                RunnableHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NotifyServerResultEvent notifyServerResultEvent = new NotifyServerResultEvent();
                        notifyServerResultEvent.setPaymentInfo(sdkPayEvent.getPaymentInfo());
                        notifyServerResultEvent.setCreateOrderResult(new BaseResult(CreateOrderStatusCode.NULL.getCode(), CreateOrderStatusCode.NULL.getDes()));
                        notifyServerResultEvent.setPaymentResult(new BaseResult(PayStatusCode.UNSUPPORT.getCode(), PayStatusCode.UNSUPPORT.getDes()));
                        notifyServerResultEvent.setNotifyServerResult(new BaseResult(NotifyServerStatusCode.NULL.getCode(), NotifyServerStatusCode.NULL.getDes()));
                        notifyServerResultEvent.setSupplementary(false);
                        sendSdkPayResultEvent(notifyServerResultEvent);
                    }
                }, 1500L);
                return;
            }

            // This dialog stays open until sendSdkPayResultEvent hides it at the end of the flow.
            LoadingDialog.showDialog(sdkPayEvent.getActivity(), ResourceUtil.findStringByName("tips_loading"), null);
            CreateOrderEvent createOrderEvent = new CreateOrderEvent.Builder()
                    .activity(sdkPayEvent.getActivity())
                    .paymentInfo(sdkPayEvent.getPaymentInfo())
                    .roleInfo(sdkPayEvent.getRoleInfo())
                    .build();

            // The outcome returns as CreateOrderResultEvent, handled in onCreateOrderResultEvent.
            SdkEventManager.postEvent(createOrderEvent);
        }
    }

    /**
     * Builds the server notification from the payment info with channel 101. Purchase fields
     * become empty strings when there is no purchase. The payment status and supplementary flag
     * travel on the event, and the server's answer comes back as NotifyServerResultEvent.
     */
    private void NotifyServer(PayStatusCode payStatusCode, RoleInfo roleInfo, PaymentInfo paymentInfo, Purchase purchase, String skuType, boolean isSupplementary) {
        PayNotifyData payNotifyData = new PayNotifyData.Builder()
                .serverId(paymentInfo.getServerId())
                .serverName(paymentInfo.getServerName())
                .roleId(paymentInfo.getRoleId())
                .roleName(paymentInfo.getRoleName())
                .platformUId(paymentInfo.getPlatformUId())
                .payChannelId(101)
                .productCode(paymentInfo.getProductCode())
                .platformOrderId(paymentInfo.getPlatformOrderId())
                .amount(paymentInfo.getAmount())
                .currency(paymentInfo.getCurrency())
                .purchaseId("")
                .purchaseOrderId(purchase == null ? "" : purchase.getOrderId())
                .purchaseData(purchase == null ? "" : Base64Coder.encodeString(purchase.getOriginalJson()))
                .purchaseSign(purchase == null ? "" : purchase.getSignature())
                .purchaseStatus(payStatusCode.getCode())
                .extArgs("")
                .skuType(skuType)
                .build();

        NotifyServerEvent<PayNotifyData> notifyServerEvent = new NotifyServerEvent<>();
        notifyServerEvent.setPaymentInfo(paymentInfo);
        notifyServerEvent.setData(payNotifyData);
        notifyServerEvent.setPaymentResult(new BaseResult(payStatusCode.getCode(), payStatusCode.getDes()));
        notifyServerEvent.setSupplementary(isSupplementary);
        SdkEventManager.postEvent(notifyServerEvent);
    }

    /**
     * Takes one of three paths. A purchase with payment info is sent as is. A purchase without
     * payment info rebuilds it from the developer payload, or uses an empty PaymentInfo if a role
     * is known. Without a purchase, both payment and role info are required. Only the purchase
     * paths fall back to mRoleInfo and use the dedupe map.
     */
    public void sendNotifyServerEvent(PayStatusCode payStatusCode, RoleInfo roleInfo, PaymentInfo paymentInfo, Purchase purchase, boolean isSupplementary) {
        PaymentInfo pi;
        RoleInfo ri;
        if (purchase != null) {
            if (roleInfo == null) {
                ri = mRoleInfo;
            } else {
                ri = roleInfo;
            }
            if (paymentInfo != null) {
                // If the same order is submitted twice before the server replies, the second call
                // returns here silently. The entry is removed in onNotifyServerResultEvent.
                if (notifyingPurchaseMap.get(purchase.getOrderId()) != null) {
                    return;
                }
                notifyingPurchaseMap.put(purchase.getOrderId(), purchase);
                NotifyServer(payStatusCode, ri, paymentInfo, purchase, inAppPurchaseProxy.getSkuType(paymentInfo.getGoodsId()), isSupplementary);
            } else {
                if (!TextUtils.isEmpty(purchase.getDeveloperPayload())) {
                    pi = PaymentInfo.loadFromDevPayload(purchase.getDeveloperPayload());
                } else {
                    // With no payload and no known role, the purchase is dropped without
                    // notifying.
                    if (mRoleInfo == null) {
                        return;
                    }
                    pi = new PaymentInfo.Builder().build();
                }
                if (notifyingPurchaseMap.get(purchase.getOrderId()) != null) {
                    return;
                }
                notifyingPurchaseMap.put(purchase.getOrderId(), purchase);
                NotifyServer(payStatusCode, ri, pi, purchase, inAppPurchaseProxy.getSkuType(pi.getGoodsId()), isSupplementary);
            }
        } else {
            if (paymentInfo != null && roleInfo != null) {
                // No map entry is made here, so the later result handler finds no purchase and
                // records no verified order.
                NotifyServer(payStatusCode, roleInfo, paymentInfo, null, inAppPurchaseProxy.getSkuType(paymentInfo.getGoodsId()), isSupplementary);
            }
        }
    }
}
