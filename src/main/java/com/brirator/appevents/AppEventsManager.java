/*
 * Turns SDK events into analytics events and forwards them to Adjust through AdjustManager.
 * Lifecycle events set up Adjust and report resume and pause. Login, payment, role-level and
 * startup events are turned into AppEventsEvent objects by sendAppEventsEvent or trackEvent and
 * posted back onto the bus. onAppEventsEvent then receives them and decides whether and how to
 * call Adjust. userId and roleId are shared state, set by login and role updates and added to
 * every outgoing event. SharedPreferences flags make sure one-time events go out at most once.
 */
package com.brirator.appevents;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brirator.adjust.AdjustManager;
import com.brirator.appevents.constant.AppEventsConfig;
import com.brirator.core.common.constant.AccountStatusCode;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.constant.NotifyServerStatusCode;
import com.brirator.core.common.constant.PayStatusCode;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.constant.ShareStatusCode;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.event.AppEventsEvent;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.ShareResultEvent;
import com.brirator.core.common.event.UpdateRoleInfoEvent;
import com.brirator.core.common.event.init.ReqInitEvent;
import com.brirator.core.common.event.login.SdkAccountResultEvent;
import com.brirator.core.common.event.pay.SdkPayResultEvent;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.core.common.util.TimeUtils;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppEventsManager {
    /**
     * The latest role passed in by onUpdateRoleInfoEvent; it becomes null when an update carries
     * no role.
     */
    private RoleInfo mRoleInfo;

    /**
     * Copied onto each outgoing event and used in the per-account key that stops repeat N-day
     * login events; it is set by login results and role updates.
     */
    private String userId;
    private String roleId;

    /**
     * The nested holder creates the single instance the first time getInstance touches it, which
     * Java's class loading makes thread-safe.
     */
    private static class AppEventsManagerHolder {
        public static final AppEventsManager appEventsManager = new AppEventsManager();
    }

    public static AppEventsManager getInstance() {
        return AppEventsManagerHolder.appEventsManager;
    }

    /**
     * Config is loaded before registering, so the event tokens and the isLogEvent flag are ready
     * before any subscriber method can run.
     */
    public AppEventsManager() {
        AppEventsConfig.initConfig();
        SdkEventManager.register(this);
    }

    /**
     * Sets the default tracker, then the optional signature values, then starts Adjust with the
     * app token and sandbox flag. All values come from string and bool resources.
     */
    private void onApplicationCreate(Context application) {
        AdjustManager.getInstance().setDefaultTracker(ResourceUtil.findStringByName(application, "tracker_default"));

        String secretIdStr = ResourceUtil.findStringByName("adjust_app_secretid");
        String info1Str = ResourceUtil.findStringByName("adjust_app_info1");
        String info2Str = ResourceUtil.findStringByName("adjust_app_info2");
        String info3Str = ResourceUtil.findStringByName("adjust_app_info3");
        String info4Str = ResourceUtil.findStringByName("adjust_app_info4");

        // The signature values are set only when the secret id resource is present and not "0".
        // Each of the five strings is then parsed with Long.parseLong, which throws
        // NumberFormatException on text that is not a number.
        if (!TextUtils.isEmpty(secretIdStr) && !"0".equals(secretIdStr)) {
            long secretId = Long.parseLong(secretIdStr);
            long info1 = Long.parseLong(info1Str);
            long info2 = Long.parseLong(info2Str);
            long info3 = Long.parseLong(info3Str);
            long info4 = Long.parseLong(info4Str);
            Log.d("LyLog", "adjust signature infos set");
            AdjustManager.getInstance().setSignatureInfos(secretId, info1, info2, info3, info4);
        }

        // Adjust runs in production mode unless the adjust_sandbox resource is true.
        boolean sandbox = ResourceUtil.findBoolByName("adjust_sandbox", false);
        AdjustManager.getInstance().onApplicationCreate(application,
                ResourceUtil.findStringByName("adjust_app_token"), sandbox);
    }


    /**
     * Receives every AppEventsEvent posted on the bus, including the ones this class builds. An
     * event is dropped unless its platform list names Adjust and it has a token. Events with an
     * order id go to onKryptonGold; all others go to onEventAction, with or without extra
     * parameters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEventsEvent(AppEventsEvent event) {
        final String platforms = event.getPlatforms();
        final String eventName = event.getEventName();
        final String eventToken = event.getEventToken();
        final String orderId = event.getOrderId();
        final String amount = event.getAmount();
        final String currencyCode = event.getCurrencyCode();
        final Map<String, String> extendParams = event.getExtendParams();

        // Events built in this class use the list "FB,Adjust,Firebase", so they pass this check.
        if (!platforms.contains("Adjust")) {
            return;
        }
        if (TextUtils.isEmpty(eventToken)) {
            LyLog.e("事件:" + eventName + " 的token为空，不发送adjust事件！");
            return;
        }

        // The flag is written before the Adjust call, so a second post with the same order id
        // returns here and is not counted twice.
        if (!TextUtils.isEmpty(orderId)) {//付費事件，只發送一次
            try {
                if (SharedPreferencesUtils.getBoolean("onKryptonGold_" + orderId, false)) {
                    return;
                }
                SharedPreferencesUtils.setBoolean("onKryptonGold_" + orderId, true);
                // The amount string is parsed as a float, so "4.99" becomes 4.99f. Parse errors
                // are caught and printed, and no Adjust call is made.
                AdjustManager.getInstance().onKryptonGold(eventToken, orderId, Float.parseFloat(amount), currencyCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (extendParams != null && !extendParams.isEmpty()) {//其它事件
                AdjustManager.getInstance().onEventAction(eventToken, extendParams);
            } else {
                AdjustManager.getInstance().onEventAction(eventToken);
            }
        }
    }

    /**
     * On each init request, records which of three states applies: the package com.facebook.katana
     * is installed, only com.facebook.lite is installed, or neither is. Each state's event is sent
     * at most once per install, guarded by its own preference flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitEvent(ReqInitEvent event) {
        Context context = ContextUtil.getApplicationContext();
        boolean facebookInstalled = ResourceUtil.isAppInstalled(context, "com.facebook.katana");//facebook
        if (facebookInstalled) {
            if (!SharedPreferencesUtils.getBoolean("event_facebook_installed", false)) {
                SharedPreferencesUtils.setBoolean("event_facebook_installed", true);
                // The token here is null, so onAppEventsEvent logs an error and does not pass this
                // event to Adjust.
                trackEvent("Facebook_installed", null, null);
            }
        } else {
            boolean facebookLiteInstalled = ResourceUtil.isAppInstalled(context, "com.facebook.lite");//facebook lite

            if (facebookLiteInstalled) {
                if (!SharedPreferencesUtils.getBoolean("event_facebook_lite_installed", false)) {
                    SharedPreferencesUtils.setBoolean("event_facebook_lite_installed", true);
                    trackEvent("Facebook_lite_installed", null, null);
                }
            } else {
                if (!SharedPreferencesUtils.getBoolean("event_facebook_uninstalled", false)) {
                    SharedPreferencesUtils.setBoolean("event_facebook_uninstalled", true);
                    trackEvent("Facebook_uninstalled", null, null);
                }
            }


        }
    }

    /**
     * When isLogEvent is off, Adjust is never started or told about resume and pause. Lifecycle
     * types not listed in the switch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(LifecycleEvent event) {
        if (!AppEventsConfig.isLogEvent) {
            return;
        }

        LifecycleEventType lifecycleEventType = event.getLifecycleEventType();
        switch (lifecycleEventType) {
            case onApplicationCreate:
                onApplicationCreate(event.getApplication());
                break;
            case onGameActivityResume:
                AdjustManager.getInstance().onResume();
                break;
            case onGameActivityPause:
                AdjustManager.getInstance().onPause();
                break;
        }
    }

    /**
     * Sends a guest_login event only when a login succeeds on the GUEST platform. If no token is
     * configured, it logs an error and sends nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkAccountResultEvent(SdkAccountResultEvent event) {
        BaseResult res = event.getRes();
        if (AccountStatusCode.SUCCESS.getCode() == res.getCode()) {

            PlatformDef accountPlatform = event.getAccountPlatform();
            if (accountPlatform == PlatformDef.GUEST) {
                String eventToken = AppEventsConfig.getEventToken("guest_login");
                if (TextUtils.isEmpty(eventToken)) {
                    LyLog.e("ev_guest_login 为空");
                    return;
                }
                trackEvent("guest_login", eventToken, null);
            }
        }
    }

    /**
     * Handles login, payment and share results, all cast from the shared SdkEvent type according
     * to getEventType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkEvent(SdkEvent event) {
        if (!AppEventsConfig.isLogEvent) {
            return;
        }

        switch (event.getEventType()) {
            case LOGIN_RES: {
                SdkAccountResultEvent loginResultEvent = (SdkAccountResultEvent) event;

                // userId is taken from every login result, including failed ones, before the
                // result code is checked.
                userId = loginResultEvent.getPlatformUId();

                BaseResult res = loginResultEvent.getRes();
                if (AccountStatusCode.SUCCESS.getCode() == res.getCode()) {

                    // A first join sends "registration" with amount "0". Later logins may instead
                    // send an N-days event, based on the days between the first join and this
                    // login.
                    if (loginResultEvent.isFirstJoin()) {
                        sendAppEventsEvent("registration", AppEventsConfig.getEventToken("registration"), null, "0", null);
                    } else {
                        long loginDate = loginResultEvent.getLoginDate();//这一次的登入时间
                        // A login date of 0 means none was given, so the current time is used.
                        if (0L == loginDate) {
                            loginDate = System.currentTimeMillis();
                        }
                        long firstJoinDate = loginResultEvent.getFirstJoinDate();//第一次加入時間
                        String eventName = AppEventsConfig.buildNDaysLoginEventName(TimeUtils.daysBetween(firstJoinDate, loginDate));
                        // Only day counts whose event name has a configured token produce an
                        // event.
                        if (AppEventsConfig.ev_events_tokens.containsKey(eventName)) {
                            // The key joins the account id and the event name, for example "123_"
                            // + eventName, so each account sends a given N-days event once.
                            if (SharedPreferencesUtils.getBoolean(userId + "_" + eventName)) {//每个帐号只发送1次
                                return;
                            }
                            SharedPreferencesUtils.setBoolean(userId + "_" + eventName, true);

                            sendAppEventsEvent(eventName, AppEventsConfig.getEventToken(eventName), null, "0", null);
                        }
                    }
                }
            }
            break;

            case PAY_RES: {
                SdkPayResultEvent payResultEvent = (SdkPayResultEvent) event;
                boolean testOrder = payResultEvent.isTestOrder();
                // Test orders are never reported.
                if (testOrder) {
                    return;
                }

                BaseResult payRes = payResultEvent.getPaymentResult();//支付结果
                if (PayStatusCode.SUCCESS.getCode() == payRes.getCode()) {

                    BaseResult notifyRes = payResultEvent.getNotifyServerResult();//通知服务器结果
                    // The purchase is reported only when both the payment and the server
                    // notification succeeded. Its platform order id then becomes the key that
                    // stops duplicates in onAppEventsEvent.
                    if (NotifyServerStatusCode.SUCCESS.getCode() == notifyRes.getCode()) {

                        String eventName = "krypton_gold";//付費事件
                        sendAppEventsEvent(eventName,
                                AppEventsConfig.getEventToken(eventName),
                                payResultEvent.getPaymentInfo().getPlatformOrderId(),
                                payResultEvent.getPaymentInfo().getAmount(),
                                payResultEvent.getPaymentInfo().getCurrency());
                    }
                }
            }
            break;

            // None of the three share outcomes sends an event.
            case SHARE_RES: {
                ShareResultEvent shareResultEvent = (ShareResultEvent) event;

                BaseResult res = shareResultEvent.getRes();//分享结果
                if (ShareStatusCode.SUCCESS.getCode() == res.getCode()) {//分享成功

                } else if (ShareStatusCode.CANCEL.getCode() == res.getCode()) {//分享取消

                } else if (ShareStatusCode.FAIL.getCode() == res.getCode()) {//分享失败

                }
            }
            break;
        }

    }

    /**
     * On each role update, refreshes userId and roleId from the new role. It then sends a level
     * event when the config has a token for that level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRoleInfoEvent(UpdateRoleInfoEvent event) {
        if (!AppEventsConfig.isLogEvent) {
            return;
        }

        mRoleInfo = event.getRoleInfo();
        // A null role clears both ids, so later events carry no user or role.
        if (mRoleInfo == null) {
            userId = null;
            roleId = null;
            return;
        } else {
            userId = mRoleInfo.getPlatformUId();
            roleId = mRoleInfo.getRoleId();
        }


        // Unlike the N-days login events, level events are not recorded as sent, so each update at
        // a configured level sends again.
        String eventName = AppEventsConfig.buildLvEventName(event.getRoleInfo().getRoleLevel());
        if (AppEventsConfig.ev_events_tokens.containsKey(eventName)) {
            sendAppEventsEvent(eventName, AppEventsConfig.getEventToken(eventName), null, "0", null);
        }
    }

    /**
     * 系統事件發送用這方法
     */
    public void sendAppEventsEvent(String eventName, String eventToken, String orderId, String amount, String currencyCode) {
        // Used for events the SDK raises itself, which may carry an order id, amount and currency.
        // The amount is joined onto an empty string, so a null amount becomes the text "null".
        // Events go to FB, Adjust and Firebase and carry the current userId, roleId and channel
        // id.
        LyLog.d("sendAppEventsEvent->eventName:" + eventName + ", eventToken:" + eventToken + ", orderId:" + orderId + ", amount:" + amount + ", currencyCode:" + currencyCode);
        SdkEventManager.postEvent(new AppEventsEvent.Builder()
                .context(ContextUtil.getApplicationContext())
                .platforms("FB,Adjust,Firebase")
                .channelId("" + AppEventsConfig.lyChannelId)
                .userId(userId)
                .roleId(roleId)
                .eventName(eventName)
                .eventToken(eventToken)
                .orderId(orderId)
                .amount("" + amount)
                .currencyCode(currencyCode)
                .build());
    }

    /**
     * 自定義事件發送用這方法
     */
    public void trackEvent(String eventName, String eventToken, Map<String, String> extendParams) {
        // Used for custom events, which carry no order or amount but may carry extra parameters.
        // Those parameters send the event down onAppEventsEvent's onEventAction path.
        LyLog.d("eventName:" + eventName + ", eventToken:" + eventToken);
        SdkEventManager.postEvent(new AppEventsEvent.Builder()
                .context(ContextUtil.getApplicationContext())
                .platforms("FB,Adjust,Firebase")//可以指定要发送的平台
                .channelId("" + AppEventsConfig.lyChannelId)
                .userId(userId)
                .roleId(roleId)
                .eventName(eventName)
                .eventToken(eventToken)
                .extendParams(extendParams)
                .build());
    }

}
