/*
 * Bridges the SDK's internal event bus to the Facebook SDK, acting as a single instance registered
 * on the bus when first built. It handles lifecycle, share, third-party-account and analytics
 * events on the main thread. It then drives Facebook login, the share dialog or app-event logging,
 * and reports outcomes by posting result events back to the bus. One CallbackManager is shared by
 * login and sharing, and Facebook delivers their results through it. So the host must forward
 * activity results as lifecycle events, or no login or share callback fires.
 */
package com.brirator.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.brirator.core.common.constant.AccountStatusCode;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.constant.ShareStatusCode;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.AppEventsEvent;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.ShareEvent;
import com.brirator.core.common.event.ShareResultEvent;
import com.brirator.core.common.event.login.ThirdAccountEvent;
import com.brirator.core.common.event.login.ThirdAccountResultEvent;
import com.brirator.core.common.share.ShareObject;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.core.widget.LoadingDialog;
import com.brirator.core.widget.LyAlertDialog;
import com.brirator.core.widget.LyDialog;
import com.brirator.core.widget.LyToast;
import com.brirator.facebook.constant.FbConfig;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FacebookManager {

    /**
     * Share dialog that is reused while shares keep coming from shareActivity.
     */
    private ShareDialog shareDialog;
    private Activity shareActivity;
    /**
     * Created on first use and shared by the login and share callbacks, so one onActivityResult
     * call serves both.
     */
    private CallbackManager callbackManager;

    private FacebookManager() {
        SdkEventManager.register(this);
    }

    /**
     * The null check happens outside the lock, so concurrent first calls can each create and
     * assign a manager.
     */
    private CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            synchronized (FacebookManager.class) {
                callbackManager = CallbackManager.Factory.create();
            }
        }
        return callbackManager;
    }

    public static FacebookManager getInstance() {
        return FacebookManagerHolder.FACEBOOK_MANAGER;
    }

    private void initShare(Activity activity) {
        // The dialog is bound to the activity it is created for; callers create it again when a
        // share comes from another activity.
        shareActivity = activity;
        shareDialog = new ShareDialog(activity);
        // Each outcome is turned into a share result event, which also hides the loading dialog
        // shown by onShareEvent.
        shareDialog.registerCallback(getCallbackManager(), new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LyLog.d("Facebook分享成功");
                postShareResultEvent(ShareStatusCode.SUCCESS);
            }

            @Override
            public void onCancel() {
                LyLog.d("Facebook分享取消");
                postShareResultEvent(ShareStatusCode.CANCEL);
            }

            @Override
            public void onError(FacebookException error) {
                LyLog.e("Facebook分享异常:" + error.getLocalizedMessage());
                postShareResultEvent(ShareStatusCode.FAIL);
            }

        });
    }

    /**
     * Facebook埋点函数
     */
    private void logEvent(Context context, String eventName, Double value, Bundle bundle) {
        // Failures from the Facebook logger are printed and swallowed, so analytics can never
        // throw into the bus handler.
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            if (value == null) {
                logger.logEvent(eventName, bundle);
            } else {
                logger.logEvent(eventName, value, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The currency code is upper-cased before lookup, so "usd" resolves like "USD". An unknown
     * code or a null amount throws inside the try and is only printed.
     */
    private void logPurchase(Context context, Double amount, String currencyCode, Bundle bundle) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(currencyCode.toUpperCase()), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the request data reaches the callback manager; the activity argument is not used.
     */
    private void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs when the host posts the application-create lifecycle event, before any login or share
     * in the normal flow.
     */
    private void onApplicationCreate(Application application) {
        FacebookSdk.sdkInitialize(application);
    }

    /**
     * 发送分享结果
     */
    private void postShareResultEvent(ShareStatusCode shareStatusCode) {
        LoadingDialog.hiddenDialog();
        BaseResult result = new BaseResult(shareStatusCode.getCode(), shareStatusCode.getDes());

        ShareResultEvent event = new ShareResultEvent.Builder()
                .platform("FB")
                .res(result)
                .build();
        SdkEventManager.postEvent(event);
    }


    /**
     * 执行Facebook登录
     */
    public void login(Activity activity, Fragment fragment, final String bindId, boolean ignoreCache) {
        FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                // A result without an access token posts nothing, so listeners get no login result
                // in that case.
                if (accessToken != null) {
                    // The stored flag records that the last attempt succeeded; cancel, error and
                    // logout all reset it to false.
                    SharedPreferencesUtils.setBoolean(FbConfig.SP_FLAG_LOGIN,true);
                    LyLog.d("FB登录成功,UserId:" + accessToken.getUserId());
                    SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGIN_RES)
                            .res(new BaseResult(AccountStatusCode.AUTHORIZED.getCode(), AccountStatusCode.AUTHORIZED.getDes()))
                            .loginPlatform(PlatformDef.FB)
                            .platformUid(accessToken.getUserId())
                            .platformToken(accessToken.getToken())
                            .bindId(bindId)
                            .build());
                }
            }

            @Override
            public void onCancel() {
                SharedPreferencesUtils.setBoolean(FbConfig.SP_FLAG_LOGIN,false);
                SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGIN_RES)
                        .res(new BaseResult(AccountStatusCode.CANCEL.getCode(), AccountStatusCode.CANCEL.getDes()))
                        .loginPlatform(PlatformDef.FB)
                        .bindId(bindId)
                        .build());
            }

            @Override
            public void onError(FacebookException exception) {
                SharedPreferencesUtils.setBoolean(FbConfig.SP_FLAG_LOGIN,false);
                LyLog.d("FB登录失败,exception:" + exception.getLocalizedMessage());
                SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGIN_RES)
                        .res(new BaseResult(AccountStatusCode.AUTHFAIL.getCode(), AccountStatusCode.AUTHFAIL.getDes()))
                        .des(exception.getLocalizedMessage())
                        .loginPlatform(PlatformDef.FB)
                        .bindId(bindId)
                        .build());

            }
        };
        LoginManager.getInstance().registerCallback(getCallbackManager(), facebookCallback);
        List<String> permissionNeeds = Arrays.asList("public_profile");
        // With ignoreCache false and an active cached token, success is reported straight away
        // from that token and no Facebook UI opens. With ignoreCache true, the login flow always
        // starts.
        if (!ignoreCache && AccessToken.isCurrentAccessTokenActive()) {
            facebookCallback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken(), null, null));
        } else if (fragment == null) {
            LoginManager.getInstance().logInWithReadPermissions(activity, permissionNeeds);
        } else {
            LoginManager.getInstance().logInWithReadPermissions(fragment, permissionNeeds);
        }
    }

    /**
     * Facebook登出
     */
    public void logout() {
        SharedPreferencesUtils.setBoolean(FbConfig.SP_FLAG_LOGIN,false);
        LoginManager.getInstance().logOut();
        SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGOUT_RES)
                .res(new BaseResult(AccountStatusCode.LOGOUT_SUCCESS.getCode(), AccountStatusCode.LOGOUT_SUCCESS.getDes()))
                .loginPlatform(PlatformDef.FB)
                .build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEventsEvent(AppEventsEvent event) {
        Context context = event.getContext();
        String platforms = event.getPlatforms();
        String channelId = event.getChannelId();
        String uid = event.getUserId();
        String roleId = event.getRoleId();
        String eventName = event.getEventName();
        String orderId = event.getOrderId();
        String amount = event.getAmount();
        String currencyCode = event.getCurrencyCode();
        Map<String, String> extendsMap = event.getExtendParams();

        // This is a substring test on the platform list string, not an exact match on one entry.
        if (!platforms.contains(PlatformDef.FB.getPlatformName())) {
            return;
        }
        // Empty or null fields are left out of the bundle instead of being sent as blank
        // parameters.
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(channelId)) {
            bundle.putString("channelId", channelId);
        }
        if (!TextUtils.isEmpty(uid)) {
            bundle.putString("platformUId", uid);
        }
        if (!TextUtils.isEmpty(roleId)) {
            bundle.putString("roleId", roleId);
        }
        if (!TextUtils.isEmpty(orderId)) {
            bundle.putString("orderId", orderId);
        }
        Double value = null;
        // The amount is kept as a string parameter in any case. For example "9.99" also becomes
        // the numeric value 9.99, while "abc" leaves value null and logs the event without a
        // value.
        if (!TextUtils.isEmpty(amount)) {
            bundle.putString("amount", amount);
            // A parsed value is passed as the event's value to sum; a non-numeric amount leaves
            // the event without one.
            try {
                value = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(currencyCode)) {
            bundle.putString("currencyCode", currencyCode);
        }

        // Extension parameters are written last, so a key such as "roleId" replaces the standard
        // field of the same name.
        if (extendsMap != null && !extendsMap.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : extendsMap.entrySet()) {
                builder.append(entry.getKey()).append(":").append(entry.getValue());
                bundle.putString(entry.getKey(), entry.getValue());
            }
            LyLog.d(builder.toString());
        }
        logEvent(context, eventName, value, bundle);
    }


    /**
     * 生命周期事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(LifecycleEvent event) {
        LifecycleEventType eventType = event.getLifecycleEventType();
        switch (eventType) {
            case onApplicationCreate:
                onApplicationCreate(event.getApplication());
                break;
            case onSdkActivityResult:
            case onGameActivityResult:
                onActivityResult(event.getActivity(), event.getRequestCode(), event.getResultCode(), event.getData());
                break;
        }
    }

    /**
     * 分享事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        if (event.getPlatform().equalsIgnoreCase("FB")) {
            Activity activity = event.getActivity();
            LoadingDialog.showDialog(activity, null, null);
            ShareObject object = event.getShareObject();
            if (object != null) {
                String url = object.getShareUrl();
                String path = object.getImgPath();
                if (!TextUtils.isEmpty(url)) {
                    shareUrl(activity, url);
                    return;
                } else if (!TextUtils.isEmpty(path)) {
                    shareImage(activity, path);
                    return;
                }
            }
            postShareResultEvent(ShareStatusCode.FAIL);
        }
    }

    /**
     * 三方账号事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdAccountEvent(ThirdAccountEvent event) {
        if (event.getAccountPlatform() == PlatformDef.FB) {
            switch (event.getEventType()) {
                case LOGIN_REQ:
                    login(event.getActivity(), event.getFragment(), event.getBindId(), event.isIgnoreCache());
                    break;
                case LOGOUT_REQ:
                    logout();
                    break;
            }
        }
    }

    /**
     * FB分享图片
     */
    public void shareImage(Activity activity, String imagePath) {

        LyLog.d("分享图片path：" + imagePath);
        if (!ResourceUtil.isAppInstalled(activity, "com.facebook.katana")) {
            // Either button on the prompt posts FAIL, so the caller always gets a result and the
            // loading dialog closes.
            LyAlertDialog.newInstance(ResourceUtil.findStringByName("tips_fb_share_needfbclient"),
                    "Yes", null, new LyDialog.DialogListener() {
                        @Override
                        public void onDialogPositiveClick(DialogInterface dialog) {
                            postShareResultEvent(ShareStatusCode.FAIL);
                        }

                        @Override
                        public void onDialogNegativeClick(DialogInterface dialog) {
                            postShareResultEvent(ShareStatusCode.FAIL);
                        }
                    }).showDialog(activity);
            return;
        }
        // The dialog is rebuilt when none exists or the share comes from a different activity,
        // because it is bound to the activity it was made for.
        if (shareDialog == null || shareActivity != activity) {
            initShare(activity);
        }
        // FAIL is posted when photo content cannot be shown or the image file cannot be decoded. A
        // shown dialog reports through its registered callback.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            Bitmap bitmap = ResourceUtil.decodeBitmap(imagePath, null);
            if (bitmap != null) {
                SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
                SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
                shareDialog.show(content);
                return;
            } else {
                LyLog.e("读取图片失败");
            }
        }
        postShareResultEvent(ShareStatusCode.FAIL);
    }

    /**
     * FB分享链接
     */
    public void shareUrl(Activity activity, String url) {
        LyLog.d("分享链接url：" + url);
        if (shareDialog == null || shareActivity != activity) {
            initShare(activity);
        }
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
            shareDialog.show(linkContent);
        } else {
            LyToast.showLongTimeToast(activity, ResourceUtil.findStringByName(activity, "tips_fb_share_needfbclient"));
            postShareResultEvent(ShareStatusCode.FAIL);
        }
    }

    /**
     * 使用静态内部类实现单例模式
     */
    private static class FacebookManagerHolder {
        private static final FacebookManager FACEBOOK_MANAGER = new FacebookManager();
    }


}
