/*
 * Implements the SDK entry point as a lazily created singleton that turns game calls into events
 * on SdkEventManager and turns the result events it subscribes to back into callbacks on the
 * game's SdkListener, through an internal proxy listener. Init and login failures are not passed
 * to the game; the proxy shows retry dialogs instead. When a dialog cannot be shown yet, or the
 * user leaves for Wi-Fi settings, the needInit and needLogin flags defer the retry until the game
 * activity resumes. Init success is reported only after both the server init result and the
 * permission result have arrived and both passed; two nullable Booleans hold that half-finished
 * state between events. Ad calls go to AdMob or IronSource depending on one resource flag, and pay
 * and history queries require a role set through updateRoleInfo.
 */
package com.brirator.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.brirator.admob.AdmobManager;
import com.brirator.appevents.AppEventsManager;
import com.brirator.core.common.constant.AccountStatusCode;
import com.brirator.core.common.constant.CreateOrderStatusCode;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.InitStatusCode;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.constant.NotifyServerStatusCode;
import com.brirator.core.common.constant.PayStatusCode;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.constant.QueryOrderStatusCode;
import com.brirator.core.common.constant.ShareStatusCode;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.HistoryOrder;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.entity.SdkPaymentInfo;
import com.brirator.core.common.entity.VerifiedSubsOrder;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.ObjectUpdateEvent;
import com.brirator.core.common.event.SdkCheckPermisionEvent;
import com.brirator.core.common.event.SdkEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.ShareEvent;
import com.brirator.core.common.event.ShareResultEvent;
import com.brirator.core.common.event.UpdateRoleInfoEvent;
import com.brirator.core.common.event.init.ReqInitEvent;
import com.brirator.core.common.event.init.ReqInitResultEvent;
import com.brirator.core.common.event.login.SdkAccountEvent;
import com.brirator.core.common.event.login.SdkAccountResultEvent;
import com.brirator.core.common.event.login.ThirdAccountEvent;
import com.brirator.core.common.event.login.ThirdAccountResultEvent;
import com.brirator.core.common.event.pay.PostDataEvent;
import com.brirator.core.common.event.pay.PostDataResultEvent;
import com.brirator.core.common.event.pay.SdkPayEvent;
import com.brirator.core.common.event.pay.SdkPayResultEvent;
import com.brirator.core.common.share.ShareObject;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.FileUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.LyUtils;
import com.brirator.core.common.util.NetworkUtils;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.common.util.permission.PermissionChecker;
import com.brirator.core.entrance.BriraTorSdk;
import com.brirator.core.entrance.listener.AdListener;
import com.brirator.core.entrance.listener.SdkListener;
import com.brirator.core.widget.LoadingDialog;
import com.brirator.core.widget.LyAlertDialog;
import com.brirator.core.widget.LyDialog;
import com.brirator.core.widget.SplashView;
import com.brirator.data.DataManager;
import com.brirator.firebase.FirebaseManager;
import com.brirator.firebase.FirebaseRemoteConfigHelper;
import com.brirator.ironsource.IronSourceManager;
import com.brirator.task.entity.request.QueryHistoryOrderData;
import com.brirator.task.entity.response.QueryHistoryOrderResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: BriraTorSdk的实现类
 */
public class LySDKManager extends BriraTorSdk implements Application.ActivityLifecycleCallbacks {

    /**
     * Preference key for the JSON form of the verified subscription order list;
     * onVerifiedSubsOrderEvent writes it and getVerifiedSubsOrders reads it once, lazily.
     */
    private static final String SP_VERIFIEDSUBSORDERS = "SP_VERIFIEDSUBSORDERS";

    /**
     * Read once in the constructor; true routes every ad call (init, banner, videos, pause/resume)
     * to AdmobManager, false routes them to IronSourceManager.
     */
    private final boolean useAdmobMediation;

    /**
     * Current role of the logged-in user; login and logout clear it, and pay and queryHistoryOrder
     * log an error and return while it is null.
     */
    private RoleInfo roleInfo;

    /**
     * Set when an init failure could not show its dialog or the user chose Wi-Fi settings;
     * onActivityResumed consumes it by clearing it and calling init again.
     */
    private volatile boolean needInit = false;

    /**
     * Same idea for login: set when a login failure was deferred behind the init dialog or the
     * user went to settings, and consumed by onActivityResumed or the init dialog's retry button.
     */
    private volatile boolean needLogin = false;

    /**
     * Static uid of the last successful login, also handed to DataManager.
     */
    private static String platformUId;

    /**
     * Platform of the last login call, reused by every automatic or dialog-driven login retry.
     */
    private PlatformDef platformDef;

    /**
     * The game's own listener, stored by init; the proxy forwards to it and checks it for null on
     * each forward.
     */
    private SdkListener sdkListener;

    /**
     * Null until first read from preferences or replaced by an update event; after that
     * getVerifiedSubsOrders returns this same list.
     */
    private List<VerifiedSubsOrder> verifiedSubsOrderList;

    private BriraTorSdk.VerifiedSubsOrderUpdateListener verifiedSubsOrderUpdateListener;

    private AdListener adListener;

    /**
     * Null means that result has not arrived in this init cycle. Both are reset to null once
     * success or failure is decided. Example: the permission result true arrives first while
     * initSuccess is null, so nothing is reported; a later successful INIT_RES reports success and
     * resets both.
     */
    private volatile Boolean initSuccess = null;
    private volatile Boolean passPermision = null;

    /**
     * Only set to true, on the game activity's resume; until then init failures are deferred
     * instead of shown.
     */
    private boolean gameActivityResumed;

    /**
     * Each dialog field doubles as a "dialog is showing" flag; button callbacks and
     * onActivityResumed set it back to null.
     */
    private LyAlertDialog networkAlertDialog;

    private LyAlertDialog loginFailedDialog;

    private LyAlertDialog exitDialog;

    private LySDKManager() {
        SdkEventManager.register(this);
        useAdmobMediation = ResourceUtil.findBoolByName("useAdmobMediation", false);
    }

    /**
     * Holder idiom: the JVM initialises LySDKManagerHolder on first access only, so the single
     * instance is created lazily and exactly once.
     */
    public static LySDKManager getInstance() {
        return LySDKManagerHolder.LYSDKMANAGER;
    }

    private static class LySDKManagerHolder {
        private static final LySDKManager LYSDKMANAGER = new LySDKManager();
    }

    /**
     * Result events go to the proxy rather than the game's listener, so init and login failures
     * take the dialog path.
     */
    private SdkListener getSdkListener() {
        return sdkListenerProxy;
    }


    /**
     * Hands the runnable to RunnableHandler's main queue; used for every ad-network call.
     */
    private void callSdkInMainThread(Runnable runnable) {
        RunnableHandler.runOnMainQueue(runnable);
    }

    /**
     * Runs when the game activity is destroyed: clears the role, which posts an update event with
     * null, and drops any open exit dialog so a new one can be shown later.
     */
    private void cleanup(Activity activity) {
        updateRoleInfo(null);
        if (exitDialog != null) {
            exitDialog.dismissDialog();
            exitDialog = null;
        }
    }

    /**
     * Success callbacks clear the matching pending flag before forwarding, so a later resume does
     * not repeat init or login; the two failure callbacks never reach the game and open retry
     * dialogs instead.
     */
    private SdkListener sdkListenerProxy = new SdkListener() {
        @Override
        public void onInitSuccess() {
            needInit = false;
            if (sdkListener != null) {
                // An exception thrown by the game's callback is caught and printed, so it does not
                // escape into the event dispatch that called onInitSuccess.
                try {
                    sdkListener.onInitSuccess();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onInitFail(int code, String des) {
            // Init failures stay inside the SDK; the game only hears of success.
            showInitFailDialog(code, des);
        }

        @Override
        public void onLogin(String uid, String username) {
            needLogin = false;
            if (sdkListener != null)
                sdkListener.onLogin(uid, username);
        }

        @Override
        public void onLoginFail(int code, String des) {
            // As with init, the game is not told of login failure; the dialog retries.
            showLoginFailDialog(code, des);
        }

        @Override
        public void onLogoutSuccess() {
            if (sdkListener != null)
                sdkListener.onLogoutSuccess();
        }

        @Override
        public void onLogoutFail() {
            if (sdkListener != null)
                sdkListener.onLogoutFail();
        }

        @Override
        public void onPaySuccess(String gameExt) {
            if (sdkListener != null) {
                sdkListener.onPaySuccess(gameExt);
            }
        }

        @Override
        public void onPayFail(String gameExt, int code, String des) {
            if (sdkListener != null)
                sdkListener.onPayFail(gameExt, code, des);
        }

        @Override
        public void onQueryOrderSuccess(List<HistoryOrder> historyOrderList) {
            if (sdkListener != null)
                sdkListener.onQueryOrderSuccess(historyOrderList);
        }

        @Override
        public void onQueryOrderFail() {
            if (sdkListener != null)
                sdkListener.onQueryOrderFail();
        }

        @Override
        public void onExit(int type) {
            if (sdkListener != null)
                sdkListener.onExit(type);
        }

        @Override
        public void onShareSuccess(String platform) {
            if (sdkListener != null)
                sdkListener.onShareSuccess(platform);
        }

        @Override
        public void onShareError(String platform) {
            if (sdkListener != null)
                sdkListener.onShareError(platform);
        }

        @Override
        public void onShareCancel(String platform) {
            if (sdkListener != null)
                sdkListener.onShareCancel(platform);
        }

    };

    private void showInitFailDialog(int code, String des) {
        // Deferred while the game activity has not resumed yet or the login dialog is open;
        // needInit makes onActivityResumed, or the login dialog's settings button, run init again.
        if (!gameActivityResumed || loginFailedDialog != null) {
            needInit = true;
            return;
        }

        // Replaces an older init dialog so at most one is on screen.
        if (networkAlertDialog != null) {
            networkAlertDialog.dismissDialog();
            networkAlertDialog = null;
        }

        // The passed description is shown only for the no-network code with non-empty text; any
        // other failure uses the localised resource text.
        String msg = (code == InitStatusCode.FAIL_NONETWORK.getCode() && !TextUtils.isEmpty(des))
                ? des : ResourceUtil.findStringByName(ContextUtil.getGameActivity(), "tips_init_failed");
        String ok = ResourceUtil.findStringByName(ContextUtil.getGameActivity(), "tips_init_try");
        String cancel = ResourceUtil.findStringByName(ContextUtil.getGameActivity(), "tips_init_towifi");
        networkAlertDialog = LyAlertDialog.newInstance(msg, ok, cancel, new LyDialog.DialogListener() {
            @Override
            public void onDialogNegativeClick(DialogInterface dialog) {
                // The user leaves for settings; needInit makes the next resume of the game
                // activity retry init.
                needInit = true;
                networkAlertDialog = null;
                NetworkUtils.toWifiSettings(ContextUtil.getCurrentActivity());
            }

            @Override
            public void onDialogPositiveClick(DialogInterface dialog) {
                // 默认为已经是联网状态，重新调init
                needInit = false;
                networkAlertDialog = null;
                // Retries with the listeners stored by the last init call, then runs a login that
                // showLoginFailDialog postponed while this dialog was open.
                init(ContextUtil.getGameActivity(), sdkListener, adListener);
                if (needLogin) {
                    needLogin = false;
                    login(ContextUtil.getCurrentActivity(), platformDef);
                }
            }
        });
        // Not cancelable, so the dialog closes only through one of the two buttons, and each
        // button sets up a retry.
        networkAlertDialog.setCancelable(false);
        networkAlertDialog.showDialog(ContextUtil.getGameActivity());
    }

    private void showLoginFailDialog(int code, String des) {
        // While the init dialog is up, the login retry waits; that dialog's retry button runs it
        // when needLogin is set.
        if (networkAlertDialog != null) {
            needLogin = true;
            return;
        }

        if (loginFailedDialog != null) {
            loginFailedDialog.dismissDialog();
            loginFailedDialog = null;
        }

        // The no-network code of InitStatusCode is also used to choose the message for login
        // failures.
        String msg = (code == InitStatusCode.FAIL_NONETWORK.getCode() && !TextUtils.isEmpty(des)) ? des
                : ResourceUtil.findStringByName(ContextUtil.getGameActivity(), "tips_login_failed");
        String ok = ResourceUtil.findStringByName(ContextUtil.getGameActivity(), "tips_init_try");
        String cancel = ResourceUtil.findStringByName(ContextUtil.getGameActivity(), "tips_init_towifi");

        loginFailedDialog = LyAlertDialog.newInstance(msg, ok, cancel, new LyDialog.DialogListener() {
            @Override
            public void onDialogNegativeClick(DialogInterface dialog) {
                // Going to settings: a deferred init runs now, and needLogin makes
                // onActivityResumed retry login after the user comes back.
                if (needInit) {
                    needInit = false;
                    init(ContextUtil.getGameActivity(), sdkListener, adListener);
                }
                needLogin = true;
                loginFailedDialog = null;
                NetworkUtils.toWifiSettings(ContextUtil.getGameActivity());
            }

            @Override
            public void onDialogPositiveClick(DialogInterface dialog) {
                needLogin = false;
                loginFailedDialog = null;
                // Retries login on the current activity with the last platform.
                login(ContextUtil.getCurrentActivity(), platformDef);
            }
        });
        loginFailedDialog.setCancelable(false);
        loginFailedDialog.showDialog(ContextUtil.getGameActivity());
    }

    /**
     * This method is used to attach base context on demand.<br/>
     * its base context.
     *
     * @param base The original base context which will be wrapped by new Context.
     * @return Context The wrapped new Context.
     */
    @Override
    public Context attachBaseContext(Context base) {
        // Wraps the base context through changeLocale with no language tag, leaving the locale
        // choice to ResourceUtil.
        return changeLocale(base, null);
    }

    public Context changeLocale(Context oldContext, String languageTag) {
        return ResourceUtil.changeLocale(oldContext, languageTag);
    }

    @Override
    public List<VerifiedSubsOrder> getVerifiedSubsOrders() {
        // Loads once from preferences; an empty string or a parse error leaves the list null, and
        // it is then replaced by an empty list, so the result is never null.
        if (verifiedSubsOrderList == null) {
            String json = SharedPreferencesUtils.getString(SP_VERIFIEDSUBSORDERS);
            if (!TextUtils.isEmpty(json)) {
                try {
                    verifiedSubsOrderList =
                            GsonUtil.getInstance().fromJson(json, new TypeToken<List<VerifiedSubsOrder>>() {
                            }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (verifiedSubsOrderList == null) {
                verifiedSubsOrderList = new ArrayList<>();
            }
        }

        return verifiedSubsOrderList;
    }

    @Override
    public void setVerifiedSubsOrderUpdateListener(VerifiedSubsOrderUpdateListener verifiedSubsOrderUpdateListener) {
        this.verifiedSubsOrderUpdateListener = verifiedSubsOrderUpdateListener;
    }

    @Override
    public void init(Activity activity, SdkListener sdkListener, AdListener adListener) {
        // Listeners are stored before the network check, so the failure dialog's retry and later
        // resumes can call init again with them.
        this.sdkListener = sdkListener;
        this.adListener = adListener;
        // Without network the proxy shows the init failure dialog, and nothing else is posted in
        // this call.
        if (!NetworkUtils.isNetworkAvaiable(activity)) {
            sdkListenerProxy.onInitFail(InitStatusCode.FAIL_NONETWORK.getCode(), InitStatusCode.FAIL_NONETWORK.getDes());
            return;
        }

        // Registers the activity with ContextUtil when none is current, so later
        // getCurrentActivity calls used by retries have one.
        if (ContextUtil.getCurrentActivity() == null) {
            ContextUtil.addActivity(activity, false);
        }
        // With no force-agree permissions configured, a check request is posted and its answer
        // arrives as CHECK_PERMISSIONS_RES; otherwise passPermision is true at once.
        if (PermissionChecker.getInstance().getPermissionForceAgrees().length == 0) {
            SdkCheckPermisionEvent sdkCheckPermisionEvent = new SdkCheckPermisionEvent.Builder(
                    EventType.CHECK_PERMISSIONS_REQ).activity(activity).build();
            SdkEventManager.postEvent(sdkCheckPermisionEvent);
        } else {
            passPermision = true;
        }
        // The server init request; its answer arrives as INIT_RES in onSdkEvent.
        SdkEventManager.postEvent(new ReqInitEvent.Builder().build());
        // The ad network is set up on the main queue with the device's unique id, independent of
        // the init result.
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                if (useAdmobMediation) {
                    AdmobManager.getInstance().init(activity, BasicInfo.getInstance().getUniqueId(), adListener);
                } else {
                    IronSourceManager.getInstance().init(activity, BasicInfo.getInstance().getUniqueId(), adListener);
                }

            }
        });

    }

    @Override
    public void login(Activity activity, PlatformDef platformDef) {
        // The platform is kept for retries, and the role is cleared so pay cannot use the previous
        // account's role; the request is handled by onSdkAccountEvent.
        this.platformDef = platformDef;
        roleInfo = null;
        SdkAccountEvent event = new SdkAccountEvent(EventType.LOGIN_REQ);
        event.setPlatformDef(platformDef);
        SdkEventManager.postEvent(event);
    }

    @Override
    public void logout() {
        // 判断是否是直接登录游戏
        String platform = SharedPreferencesUtils.getString("LOGIN_SP_DIRECT_PLATFORM");
        if (TextUtils.isEmpty(platform)) {
            sendLogoutSuccessEvent(
                    new BaseResult(AccountStatusCode.LOGOUT_SUCCESS.getCode(), AccountStatusCode.LOGOUT_SUCCESS.getDes()));
        } else {
            SdkAccountEvent event = new SdkAccountEvent(EventType.LOGOUT_REQ);
            event.setPlatformDef(PlatformDef.getPlatformDefByName(platform));
            SdkEventManager.postEvent(event);
        }
    }


    @Override
    public void pay(Activity activity, SdkPaymentInfo sdkPaymentInfo, String platform) {
        // Payment needs the server and role ids, so updateRoleInfo must have run after login.
        if (roleInfo == null) {
            LyLog.e("roleInfo is null, make sure you had call the updateRoleInfo method when user login");
            return;
        }
        // Combines the game's product, order and amount data with the stored role's ids.
        // payChannelId is 101 only for the exact string "googlepay"; any other platform, null
        // included, gives 103. The result comes back as PAY_RES.
        PaymentInfo paymentInfo = new PaymentInfo.Builder()
                .productCode(sdkPaymentInfo.getProductCode())
                .gameOrderId(sdkPaymentInfo.getGameOrderId())
                .gameExt(sdkPaymentInfo.getGameExt())
                .platformUId(roleInfo.getPlatformUId())
                .serverId(roleInfo.getServerId())
                .serverName(roleInfo.getServerName())
                .roleId(roleInfo.getRoleId())
                .roleName(roleInfo.getRoleName())
                .amount(sdkPaymentInfo.getAmount())
                .currency(sdkPaymentInfo.getCurrency())
                .payChannelId("googlepay".equals(platform) ? 101 : 103)//google play 101 other store 103
                .build();
        SdkPayEvent payEvent = new SdkPayEvent.Builder()
                .platform(platform)
                .activity(activity)
                .roleInfo(roleInfo)
                .paymentInfo(paymentInfo)
                .build();
        SdkEventManager.postEvent(payEvent);
    }

    @Override
    public void share(Activity activity, ShareObject shareObject) {
        // The share platform comes from the share object itself; the outcome arrives as SHARE_RES.
        ShareEvent shareEvent = new ShareEvent.Builder()
                .platform(shareObject.getSharePlatform())
                .activity(activity)
                .shareObject(shareObject)
                .build();
        SdkEventManager.postEvent(shareEvent);
    }

    /**
     * 个人中心接口
     */
    @Override
    public void userCenter() {
        // Posts a USERCENTER_REQ account event without setting a platform.
        SdkEvent event = new SdkAccountEvent(EventType.USERCENTER_REQ);
        SdkEventManager.postEvent(event);
    }

    @Override
    public void onCreateRoleSuc(RoleInfo roleInfo) {
        // The successful create-role and server-login hooks only store the role; the two failure
        // hooks do nothing.
        updateRoleInfo(roleInfo);
    }

    @Override
    public void onCreateRoleFail(String code, String msg) {
    }

    @Override
    public void onLoginServerSuc(RoleInfo roleInfo) {
        updateRoleInfo(roleInfo);
    }

    @Override
    public void onLoginServerFail(String code, String msg) {
    }

    @Override
    public void updateRoleInfo(RoleInfo roleInfo) {
        // The field is assigned before sendUpdateRoleInfoEvent validates the role, so a role
        // rejected by that check stays stored.
        this.roleInfo = roleInfo;
        sendUpdateRoleInfoEvent(roleInfo);
    }

    @Override
    public void showPrivacyPolicy(Activity activity) {
        String defaultUrl = ResourceUtil.findStringByName("url_privacypolicy");
        // The URL comes from remote config, with the resource string as default; the bundled asset
        // page is passed to createWebDialog as well.
        String url = (String) FirebaseRemoteConfigHelper.getInstance()
                .getConfig("sdk_url_privacypolicy", "STRING", defaultUrl);

        createWebDialog(activity, url, "file:///android_asset/privacyPolicy.html", null).show();

    }

    @Override
    public void showTermsOfService(Activity activity) {
        String defaultUrl = ResourceUtil.findStringByName("url_termsofservice");
        String url = (String) FirebaseRemoteConfigHelper.getInstance()
                .getConfig("sdk_url_termsofservice", "STRING", defaultUrl);
        createWebDialog(activity, url, "file:///android_asset/termsOfService.html", null).show();

    }

    @Override
    public void queryHistoryOrder(Activity activity) {
        // History lookup is keyed by the stored role's platform uid, server and role, so it needs
        // a role; the answer arrives as QUERY_ORDER_RES.
        if (roleInfo == null) {
            LyLog.e("roleInfo is null, make sure you had call the updateRoleInfo method when user login");
            return;
        }
        PostDataEvent<QueryHistoryOrderData> postDataEvent = new PostDataEvent<>(EventType.QUERY_ORDER_REQ);
        QueryHistoryOrderData data = new QueryHistoryOrderData.Builder()
                .platformUId(roleInfo.getPlatformUId())
                .serverId(roleInfo.getServerId())
                .serverName(roleInfo.getServerName())
                .roleId(roleInfo.getRoleId())
                .roleName(roleInfo.getRoleName())
                .build();
        postDataEvent.setData(data);
        SdkEventManager.postEvent(postDataEvent);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // Only activities whose class is exactly GAMEACTIVITYCLAZZ are reported; subclasses and
        // other activities are ignored.
        if (GAMEACTIVITYCLAZZ == activity.getClass()) {
            LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                    .lifecycleEventType(LifecycleEventType.onGameActivityCreate)
                    .activity(activity)
                    .build();
            SdkEventManager.postEvent(lifecycleEvent);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (GAMEACTIVITYCLAZZ == activity.getClass()) {
            LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                    .lifecycleEventType(LifecycleEventType.onGameActivityStart)
                    .activity(activity)
                    .build();
            SdkEventManager.postEvent(lifecycleEvent);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (GAMEACTIVITYCLAZZ == activity.getClass()) {
            // From now on init failures show a dialog instead of only setting needInit.
            gameActivityResumed = true;
            LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                    .lifecycleEventType(LifecycleEventType.onGameActivityResume)
                    .activity(activity)
                    .build();
            SdkEventManager.postEvent(lifecycleEvent);
            resumeAd(activity);

            // A stale init dialog is closed before the pending init below runs; if that init fails
            // again, a fresh dialog is shown.
            if (networkAlertDialog != null) {
                networkAlertDialog.dismissDialog();
                networkAlertDialog = null;
            }

            // Init is retried before login, so a login deferred behind init runs after the new
            // init request.
            if (needInit) {
                needInit = false;
                init(activity, sdkListener, adListener);
            }

            // Closes a stale login dialog before the pending login retry.
            if (loginFailedDialog != null) {
                loginFailedDialog.dismissDialog();
                loginFailedDialog = null;
            }

            if (needLogin) {
                needLogin = false;
                login(activity, platformDef);
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (GAMEACTIVITYCLAZZ == activity.getClass()) {
            LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                    .lifecycleEventType(LifecycleEventType.onGameActivityPause)
                    .activity(activity)
                    .build();
            SdkEventManager.postEvent(lifecycleEvent);
            // Ads are paused on every pause of the game activity and resumed in onActivityResumed.
            pauseAd(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (GAMEACTIVITYCLAZZ == activity.getClass()) {
            LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                    .lifecycleEventType(LifecycleEventType.onGameActivityStop)
                    .activity(activity)
                    .build();
            SdkEventManager.postEvent(lifecycleEvent);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (GAMEACTIVITYCLAZZ == activity.getClass()) {
            // The banner is removed through the main queue before the destroy event is posted and
            // state is cleared.
            destroyBanner();

            LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                    .lifecycleEventType(LifecycleEventType.onGameActivityDestroy)
                    .activity(activity)
                    .build();
            SdkEventManager.postEvent(lifecycleEvent);

            cleanup(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded for any activity, not only the game class, so
        // permission handlers listening for lifecycle events receive them.
        LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onRequestPermissionsResult)
                .activity(activity)
                .requestCode(requestCode)
                .permissions(permissions)
                .grantResults(grantResults)
                .build();
        SdkEventManager.postEvent(lifecycleEvent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards activity results with request and result codes so handlers can match them to
        // their own requests.
        LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onGameActivityResult)
                .activity(activity)
                .requestCode(requestCode)
                .resultCode(resultCode)
                .data(data)
                .build();
        SdkEventManager.postEvent(lifecycleEvent);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onGameWindowFocusChanged)
                .activity(activity)
                .hasFocus(hasFocus)
                .build();
        SdkEventManager.postEvent(lifecycleEvent);
    }

    @Override
    public void onBackPressed(Activity activity) {
        LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onGameActivityBackPressed)
                .activity(activity)
                .build();
        SdkEventManager.postEvent(lifecycleEvent);
    }

    @Override
    public void openMarketDetailPage(Activity activity) {
        // Both this and the rate-us button open the store page through LyUtils.
        LyUtils.openMarketDetailPage(activity);
    }

    @Override
    public void rateUs(final Activity activity) {
        String cancel = ResourceUtil.findStringByName("dl_btn_rateus_cancel");
        String ok = ResourceUtil.findStringByName("dl_btn_rateus_ok");

        // The cancel button does nothing, and the dialog is not cancelable, so it stays until a
        // button is pressed.
        LyAlertDialog dialog = LyAlertDialog.newInstance(
                ResourceUtil.findStringByName("tips_rateus"), ok, cancel,
                new LyDialog.DialogListener() {
                    @Override
                    public void onDialogNegativeClick(DialogInterface dialog) {
                    }

                    @Override
                    public void onDialogPositiveClick(DialogInterface dialog) {
                        LyUtils.openMarketDetailPage(activity);
                    }
                });
        dialog.setCancelable(false);
        dialog.showDialog(activity);
    }

    @Override
    public Object getConfig(String key, String resType, Object defaultValue) {
        // Remote config lookup; resType names the value type and defaultValue is returned when no
        // remote value exists.
        return FirebaseRemoteConfigHelper.getInstance().getConfig(key, resType, defaultValue);
    }

    @Override
    public void trackEvent(String eventName, String eventToken, Map<String, String> params) {
        AppEventsManager.getInstance().trackEvent(eventName, eventToken, params);
    }

    @Override
    public void sensorsTrack(String eventName, Map<String, String> properties) {
        DataManager.getInstance().sensorsTrack(eventName, properties);
    }

    private void sendLoginFailEvent(BaseResult baseResult) {
        // Wraps a third-party failure as LOGIN_RES so onSdkEvent treats it like any other login
        // failure.
        SdkAccountResultEvent resultEvent = new SdkAccountResultEvent.Builder(EventType.LOGIN_RES)
                .res(baseResult).build();
        SdkEventManager.postEvent(resultEvent);
    }

    private void sendUpdateRoleInfoEvent(RoleInfo roleInfo) {
        // A null role is allowed and means "cleared"; a non-null role missing platform uid, server
        // id or role id throws a RuntimeException before anything is posted.
        if (roleInfo != null) {
            if (TextUtils.isEmpty(roleInfo.getPlatformUId()) ||
                    TextUtils.isEmpty(roleInfo.getServerId()) || TextUtils.isEmpty(roleInfo.getRoleId())) {
                throw new RuntimeException("PlatformUId 、 ServerId和RoleId不能为空");
            }
        }
        UpdateRoleInfoEvent updateEvent = new UpdateRoleInfoEvent(roleInfo);
        SdkEventManager.postEvent(updateEvent);
    }

    private void sendLogoutSuccessEvent(BaseResult baseResult) {
        SdkAccountResultEvent resultEvent = new SdkAccountResultEvent.Builder(EventType.LOGOUT_RES)
                .res(baseResult).build();
        SdkEventManager.postEvent(resultEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifiedSubsOrderEvent(ObjectUpdateEvent<List<VerifiedSubsOrder>> event) {
        // Generic types are erased, so every ObjectUpdateEvent reaches this method; the type-name
        // string picks out the subscription list update.
        if ("List<VerifiedSubsOrder>".equals(event.getTypeName())) {
            verifiedSubsOrderList = event.getData();
            // A null list is stored as an empty list, so the cache and its JSON copy never hold
            // null.
            if (verifiedSubsOrderList == null) {
                verifiedSubsOrderList = new ArrayList<>();
            }
            SharedPreferencesUtils
                    .setString(SP_VERIFIEDSUBSORDERS, GsonUtil.getInstance().toJson(verifiedSubsOrderList));

            // The listener is told after the preference is written, so a call to
            // getVerifiedSubsOrders from onUpdate sees the new list.
            if (verifiedSubsOrderUpdateListener != null) {
                verifiedSubsOrderUpdateListener.onUpdate();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkEvent(SdkEvent event) {
        // Handles result events on the main thread and dispatches them to the proxy by event type.
        if (getSdkListener() == null) {
            return;
        }

        switch (event.getEventType()) {
            case INIT_RES:
                ReqInitResultEvent initResultEvent = (ReqInitResultEvent) event;
                BaseResult initres = initResultEvent.getRes();
                if (initres.getCode() == InitStatusCode.SUCCESS.getCode()) {
                    initSuccess = true;
                } else {
                    initSuccess = false;
                }
                LyLog.d("INIT_RES:" + initres);
                FileUtil.initLogFile(ContextUtil.getApplicationContext());
                // Success needs both flags true. If init succeeded and the permission result is
                // still pending (passPermision null), neither branch runs and
                // CHECK_PERMISSIONS_RES finishes the decision. If the permission result is already
                // in, anything other than both true reports failure with the server code.
                if (initSuccess != null && initSuccess && passPermision != null && passPermision) {
                    getSdkListener().onInitSuccess();
                    passPermision = initSuccess = null;
                } else if (passPermision != null) {
                    getSdkListener().onInitFail(initres.getCode(), initres.getMsg());
                    passPermision = initSuccess = null;
                }
                break;
            case CHECK_PERMISSIONS_RES:
                // assertResults decides passPermision from the requested permissions and their
                // grant results.
                FileUtil.initLogFile(ContextUtil.getApplicationContext());
                SdkCheckPermisionEvent checkPermisionEvent = (SdkCheckPermisionEvent) event;
                passPermision = PermissionChecker.getInstance()
                        .assertResults(checkPermisionEvent.getPermissions(), checkPermisionEvent.getResults());
                // Without the init result there is nothing to decide yet; INIT_RES makes the
                // decision when it arrives.
                if (initSuccess == null) {
                    return;
                }
                if (initSuccess != null && initSuccess && passPermision != null && passPermision) {
                    getSdkListener().onInitSuccess();
                    passPermision = initSuccess = null;
                } else if (initSuccess != null) {
                    getSdkListener().onInitFail(-1, checkPermisionEvent.getDes());
                    passPermision = initSuccess = null;
                }
                break;
            case LOGIN_RES:
                SdkAccountResultEvent resultEvent = (SdkAccountResultEvent) event;
                BaseResult res = resultEvent.getRes();
                LyLog.d("LOGIN_RES:" + res);
                // On success the uid is saved statically and in DataManager, and the proxy
                // receives the uid with the platform token as second argument.
                if (AccountStatusCode.SUCCESS.getCode() == res.getCode()) {
                    platformUId = resultEvent.getPlatformUId();
                    DataManager.getInstance().setPlatformUId(platformUId);
                    getSdkListener().onLogin(resultEvent.getPlatformUId(), resultEvent.getPlatformToken());
                } else {
                    // A failed login clears the role and posts the null update; the proxy then
                    // shows the retry dialog.
                    updateRoleInfo(null);
                    getSdkListener().onLoginFail(res.getCode(), res.getMsg());
                }
                break;
            case LOGOUT_RES:
                // Any LOGOUT_RES is reported as success, whatever its result code.
                getSdkListener().onLogoutSuccess();
                updateRoleInfo(null);
                break;
            case PAY_RES:
                SdkPayResultEvent payResultEvent = (SdkPayResultEvent) event;

                // Finish 和 Success 的含义一样 都表示已经Notify
                if ((PayStatusCode.SUCCESS.getCode() == payResultEvent.getPaymentResult().getCode()
                        && NotifyServerStatusCode.SUCCESS.getCode() == payResultEvent.getNotifyServerResult().getCode())
                        || PayStatusCode.FINISH.getCode() == payResultEvent.getPaymentResult().getCode()) {
                    getSdkListener().onPaySuccess(payResultEvent.getPaymentInfo().getGameExt());
                    return;
                }

                int resultCode;
                String resultMsg;
                // The reported failure comes from the first failing step. Create-order neither
                // SUCCESS nor NULL gives the create-order code. Otherwise a payment code other
                // than SUCCESS or NULL gives the payment code. Otherwise the notify code is used.
                // Example: order created, payment SUCCESS, notify failed reports the notify code
                // and message.
                if (CreateOrderStatusCode.SUCCESS.getCode() == payResultEvent.getCreateOrderResult().getCode()
                        || CreateOrderStatusCode.NULL.getCode() == payResultEvent.getCreateOrderResult().getCode()) {

                    if (PayStatusCode.SUCCESS.getCode() == payResultEvent.getPaymentResult().getCode()
                            || PayStatusCode.NULL.getCode() == payResultEvent.getPaymentResult().getCode()) {
                        resultCode = payResultEvent.getNotifyServerResult().getCode();
                        resultMsg = payResultEvent.getNotifyServerResult().getMsg();
                    } else {
                        resultCode = payResultEvent.getPaymentResult().getCode();
                        resultMsg = payResultEvent.getPaymentResult().getMsg();
                    }
                } else {
                    resultCode = payResultEvent.getCreateOrderResult().getCode();
                    resultMsg = payResultEvent.getCreateOrderResult().getMsg();
                }
                LyLog.d("PAY_RES: code:" + resultCode + " msg" + resultMsg);
                getSdkListener().onPayFail(payResultEvent.getPaymentInfo().getGameExt(), resultCode, resultMsg);
                break;
            case QUERY_ORDER_RES:
                // Success needs both the success code and a non-null data object; the order list
                // is passed on as returned.
                PostDataResultEvent<QueryHistoryOrderResult> queryOrderResultEvent = (PostDataResultEvent<QueryHistoryOrderResult>) event;
                BaseResult queryOrderRes = queryOrderResultEvent.getRes();
                LyLog.d("QUERY_ORDER_RES:" + queryOrderRes);
                if (QueryOrderStatusCode.SUCCESS.getCode() == queryOrderRes.getCode()
                        && queryOrderResultEvent.getData() != null) {
                    getSdkListener().onQueryOrderSuccess(queryOrderResultEvent.getData().getOrderList());
                } else {
                    getSdkListener().onQueryOrderFail();
                }
                break;
            case SHARE_RES:
                ShareResultEvent shareResultEvent = (ShareResultEvent) event;
                // A result code outside these three statuses produces no callback.
                if (ShareStatusCode.SUCCESS.getCode() == shareResultEvent.getRes().getCode()) {
                    getSdkListener().onShareSuccess(shareResultEvent.getPlatform());
                } else if (ShareStatusCode.CANCEL.getCode() == shareResultEvent.getRes().getCode()) {
                    getSdkListener().onShareCancel(shareResultEvent.getPlatform());
                } else if (ShareStatusCode.FAIL.getCode() == shareResultEvent.getRes().getCode()) {
                    getSdkListener().onShareError(shareResultEvent.getPlatform());
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkAccountEvent(SdkAccountEvent event) {
        // Only account requests carrying a platform are turned into third-party account events;
        // any other is ignored.
        PlatformDef platformDef = event.getPlatformDef();
        if (event.getPlatformDef() == null) {
            return;
        }

        switch (event.getEventType()) {
            case LOGIN_REQ:
                // Login uses the game activity and does not ignore cached credentials.
                ThirdAccountEvent thirdLoginEvent = new ThirdAccountEvent.Builder(EventType.LOGIN_REQ)
                        .activity(ContextUtil.getGameActivity())
                        .fragment(null)
                        .accountPlatform(platformDef)
                        .ignoreCache(false)
                        .build();
                SdkEventManager.postEvent(thirdLoginEvent);
                // 更新登录直接平台的缓存
                SharedPreferencesUtils.setString("LOGIN_SP_DIRECT_PLATFORM", platformDef.getPlatformName());
                break;
            case LOGOUT_REQ:
                // Logout runs on whichever activity is current, not necessarily the game activity.
                ThirdAccountEvent thirdLogoutEvent = new ThirdAccountEvent.Builder(EventType.LOGOUT_REQ)
                        .activity(ContextUtil.getCurrentActivity())
                        .accountPlatform(platformDef)
                        .build();
                SdkEventManager.postEvent(thirdLogoutEvent);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdLoginResultEvent(ThirdAccountResultEvent event) {
        BaseResult res = event.getRes();
        // Only auth failure, cancel and logout success are acted on; every other code, including
        // success, is left to other subscribers.
        AccountStatusCode accountCode = AccountStatusCode.fromStatusCode(res.getCode());
        switch (accountCode) {
            case AUTHFAIL:
                sendLoginFailEvent(res);
                break;
            case CANCEL:
                sendLoginFailEvent(res);
                break;
            case LOGOUT_SUCCESS:
                sendLogoutSuccessEvent(res);
                break;
            default:
                break;
        }
    }

    @Override
    protected void resumeAd(Activity activity) {
        if (useAdmobMediation) {
            AdmobManager.getInstance().onResume(activity);
        } else {
            IronSourceManager.getInstance().onResume(activity);
        }
    }

    @Override
    protected void pauseAd(Activity activity) {
        if (useAdmobMediation) {
            AdmobManager.getInstance().onPause(activity);
        } else {
            IronSourceManager.getInstance().onPause(activity);
        }
    }

    @Override
    public void showSplashView(Activity activity, SplashView.SplashFinishListener listener) {
        // The game's finish listener is wrapped so a null listener is allowed.
        SplashView.showSplashView(activity, new SplashView.SplashFinishListener() {
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    @Override
    public void createBanner(final Activity activity, final int adWidth, final String placementName, final int position) {
        // Banner placement, width and position go to the selected ad network on the main queue.
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                if (useAdmobMediation) {
                    AdmobManager.getInstance().createBanner(activity, adWidth, placementName, position);
                } else {
                    IronSourceManager.getInstance().createBanner(activity, adWidth, placementName, position);
                }

            }
        });

    }

    @Override
    public void destroyBanner() {
        // Also called from onActivityDestroyed for the game activity.
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                if (useAdmobMediation) {
                    AdmobManager.getInstance().destroyBanner();
                } else {
                    IronSourceManager.getInstance().destroyBanner();
                }

            }
        });
    }

    @Override
    public void showRewardedVideo(final String placement) {
        // Each show call is queued to the main thread and goes only to the network selected by
        // useAdmobMediation.
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                if (useAdmobMediation) {
                    AdmobManager.getInstance().showRewardedVideo(placement);
                } else {
                    IronSourceManager.getInstance().showRewardedVideo(placement);
                }

            }
        });
    }

    @Override
    public void showInterstitial(final String placement) {
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                if (useAdmobMediation) {
                    AdmobManager.getInstance().showInterstitial(placement);
                } else {
                    IronSourceManager.getInstance().showInterstitial(placement);
                }

            }
        });
    }

    @Override
    public void showOfferwall(final String placement) {
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                if (useAdmobMediation) {
                    AdmobManager.getInstance().showOfferwall(placement);
                } else {
                    IronSourceManager.getInstance().showOfferwall(placement);
                }

            }
        });
    }

    @Override
    public void showExitDialog(final Activity activity) {
        // No exit dialog while a loading dialog is showing, for a null or finishing activity, or
        // while one is already open; both buttons reset exitDialog, and cleanup does so on
        // destroy.
        if (LoadingDialog.isShowing()) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (exitDialog != null) {
            return;
        }
        String cancel = ResourceUtil.findStringByName("dl_btn_exit_cancel");
        String ok = ResourceUtil.findStringByName("dl_btn_exit_ok");
        exitDialog = LyAlertDialog.newInstance(
                ResourceUtil.findStringByName("tips_exit"),
                ok, cancel,
                new LyDialog.DialogListener() {
                    @Override
                    public void onDialogNegativeClick(DialogInterface dialog) {
                        exitDialog = null;
                    }

                    @Override
                    public void onDialogPositiveClick(DialogInterface dialog) {
                        exitDialog = null;
                        // Confirming posts the onGameExit lifecycle event and then tells the game
                        // through the proxy, with type 0.
                        LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                                .lifecycleEventType(LifecycleEventType.onGameExit)
                                .activity(activity)
                                .build();
                        SdkEventManager.postEvent(lifecycleEvent);
                        getSdkListener().onExit(0);
                    }
                });
        // Unlike the retry dialogs, this one can be cancelled with back or an outside touch.
        exitDialog.setCancelable(true);
        exitDialog.showDialog(activity);
    }

    @Override
    public void setAdUserProperty(final ArrayMap<String, String> data) {
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                // User properties always go to Firebase; IronSource also gets them as a segment
                // only when AdMob mediation is off.
                FirebaseManager.getInstance().setUserProperty(data);
                if (!useAdmobMediation) {
                    IronSourceManager.getInstance().setIronSourceSegment(data);
                }

            }
        });
    }

}
