/*
 * Defines the contract a game uses for sign-in, payment, subscription checks, ads, event tracking,
 * sharing, web pages and screen handling. Concrete subclasses implement the abstract methods, and
 * the concrete methods here hand their work to shared helpers such as LyUtils, ScreenUtil,
 * SplashView and ContextUtil. The only state held here is the static game activity class, which
 * setGameActivityClazz writes and every instance shares. Cutout reporting depends on platform
 * level: below API 26 the caller gets one immediate all-zero report, and otherwise a window-insets
 * listener on the decor view reports the safe insets each time insets are applied.
 */
package com.brirator.core.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.entity.SdkPaymentInfo;
import com.brirator.core.common.entity.VerifiedSubsOrder;
import com.brirator.core.common.share.ShareObject;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyUtils;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.core.entrance.listener.AdListener;
import com.brirator.core.entrance.listener.SdkListener;
import com.brirator.core.widget.SplashView;
import com.brirator.core.widget.webview.CustomizeWebApi;
import com.brirator.core.widget.webview.WebDialog;

import java.util.List;
import java.util.Map;

public abstract class BriraTorSdk {

    /**
     * Static and raw-typed, so one value is shared by all instances and subclasses. It stays null
     * until setGameActivityClazz is called.
     */
    public static Class GAMEACTIVITYCLAZZ;
    public abstract void init(Activity activity, SdkListener sdkListener, AdListener adListener);

    public abstract void createBanner(Activity activity, int adWidth, String placementName, int position);

    public abstract void sensorsTrack(String eventName, Map<String, String> properties);

    public abstract void setAdUserProperty(ArrayMap<String, String> properties);

    /**
     * 获取已校验的订阅订单
     *
     * @return 已校验的订阅订单
     */
    public abstract List<VerifiedSubsOrder> getVerifiedSubsOrders();

    /**
     * 订阅订单校验通过数据更新回调
     *
     * @param verifiedSubsOrderUpdateListener 更新回调
     */
    public abstract void setVerifiedSubsOrderUpdateListener(VerifiedSubsOrderUpdateListener verifiedSubsOrderUpdateListener);

    public abstract void login(Activity activity, PlatformDef type);

    public abstract void logout();

    public abstract void userCenter();

    public abstract void updateRoleInfo(RoleInfo roleInfo);

    public abstract void onCreateRoleSuc(RoleInfo roleInfo);

    public abstract void onCreateRoleFail(String cpCode, String description);

    public abstract void onLoginServerSuc(RoleInfo roleInfo);

    public abstract void onLoginServerFail(String cpCode, String description);

    public abstract void pay(Activity activity, SdkPaymentInfo paymentInfo, String platform);

    public abstract void trackEvent(String eventName, String eventToken, Map<String, String> params);

    // 检查订单
    public abstract void queryHistoryOrder(Activity activity);

    //发送邮件
    public void mailto(Activity activity, String address, String title, String content) {
        // Passes the arguments straight to LyUtils.mailto. Subclasses may override this.
        LyUtils.mailto(activity, address, title, content);
    }

    //获取基础信息
    public BasicInfo getBasicInfo() {
        // Returns whatever BasicInfo.getInstance yields, so every caller of this method gets that
        // same shared object.
        return BasicInfo.getInstance();
    }

    public abstract Object getConfig(String key, String resType, Object defaultValue);

    public abstract void onBackPressed(Activity activity);

    public abstract void showExitDialog(Activity activity);

    public abstract void rateUs(Activity activity);

    /**
     * Builds the dialog and registers a CustomizeWebApi, made from the activity, the dialog's own
     * WebView and the dialog, as its JavaScript interface. The given listener becomes the dismiss
     * listener, so confirmListener runs on any dismissal. This method never calls show, so the
     * caller decides when to display the dialog.
     */
    public WebDialog createWebDialog(Activity activity, String title, String url, DialogInterface.OnDismissListener confirmListener) {
        WebDialog webDialog = new WebDialog(activity, title, url);
        webDialog.addJavascriptInterface(new CustomizeWebApi(activity, webDialog.getWebView(), webDialog));
        webDialog.setOnDismissListener(confirmListener);
        return webDialog;
    }

    public abstract void share(Activity activity, ShareObject shareObject);


    public void setGameActivityClazz(Class<? extends Activity> clazz){
        // Overwrites the static field, so after several calls the last class set applies to every
        // instance.
        GAMEACTIVITYCLAZZ = clazz;
    }

    public abstract Context attachBaseContext(Context context);

    /**
     * 游戏准备就绪，通知闪屏页
     */
    public void onGameReady() {
        // Only forwards to the static SplashView.onGameReady. Nothing here tracks whether a splash
        // is showing.
        SplashView.onGameReady();
    }


    /**
     * 打开隐私政策
     */
    public abstract void showPrivacyPolicy(Activity activity);

    /**
     * 打开使用条款
     */
    public abstract void showTermsOfService(Activity activity);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * Protected, so ad pausing and resuming can be reached only from subclasses and this package.
     */
    protected abstract void pauseAd(Activity activity);

    protected abstract void resumeAd(Activity activity);

    public abstract void destroyBanner();

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 跳转商店评价页
     */
    public abstract void openMarketDetailPage(Activity activity);

    public abstract void onWindowFocusChanged(final Activity activity, boolean hasFocus);

    /**
     * 展示闪屏页
     */
    public abstract void showSplashView(Activity activity, SplashView.SplashFinishListener splashFinishListener);

    public int getNotchHeight(Activity activity){
        return ScreenUtil.getInstance(activity).getNotchHeight();
    }

    /**
     * 请求全屏显示
     * @param activity
     */
    public void requestFullScreen(Activity activity){
        ScreenUtil.getInstance(activity).requestFullScreen(activity);
    }

    /**
     *
     * 设置刘海屏安全区域变化回调，低于API 26时直接回调全0
     * @param onCutoutChangeListener
     */
    public void setOnCutoutChangeListener(final Activity activity, final OnCutoutChangeListener onCutoutChangeListener) {
        // Below API 26 the listener is called once, synchronously, with {0,0,0,0}. No insets
        // listener is installed, so the caller hears of no later changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            onCutoutChangeListener.onCutoutChange(new int[]{0,0,0,0});
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Replaces any insets listener previously set on the decor view through ViewCompat,
        // including one set by an earlier call of this method.
        ViewCompat.setOnApplyWindowInsetsListener(decorView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                if (insets != null) {
                    DisplayCutoutCompat displayCutoutCompat = insets.getDisplayCutout();
                    // When the insets carry no cutout the listener is not called, so on API 26 and
                    // above a screen without a cutout may never produce a report.
                    if (displayCutoutCompat != null) {
                        // The order is left, top, right, bottom, in pixels. For example, a top
                        // notch 80 px tall gives {0, 80, 0, 0}.
                        onCutoutChangeListener.onCutoutChange(new int[]{ displayCutoutCompat.getSafeInsetLeft(),
                                displayCutoutCompat.getSafeInsetTop(),
                                displayCutoutCompat.getSafeInsetRight(),
                                displayCutoutCompat.getSafeInsetBottom()});
                    }
                }
                // Returns the insets unchanged, so they are not consumed here.
                return insets;
            }
        });
    }

    public interface OnCutoutChangeListener {
        /**
         * 刘海屏安全区域改变
         * @param rects  左、上、右、下的安全区域边距
         */
        void onCutoutChange(int[] rects);
    }

    /**
     * onUpdate has no parameters, so a receiver must read the current orders itself, for example
     * through getVerifiedSubsOrders.
     */
    public interface VerifiedSubsOrderUpdateListener {
        /**
         *
         * 校验后的订阅订单更新通知
         */
        void onUpdate();
    }

    public void exitGame() {
        // Delegates entirely to ContextUtil.exitGame.
        ContextUtil.exitGame();
    }

    public abstract void showOfferwall(String placement);

    public abstract void showRewardedVideo(String placement);

    public abstract void showInterstitial(String placement);
}
