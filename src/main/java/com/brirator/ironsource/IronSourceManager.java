/*
 * Wraps the IronSource mediation SDK in one lazily created singleton that starts the SDK, shows
 * interstitial, rewarded video, offerwall and banner ads, and turns each ad step into analytics
 * events. init must run first. It builds the wrapping AdListener, registers this object as the
 * SDK's rewarded-video, interstitial and offerwall listener, and starts the SDK with the app key.
 * Each show method stores its placement in a field, and the SDK callbacks read that field back.
 * The callbacks forward through the wrapping listener, which posts a TrackEvent (and for some
 * interstitial and rewarded steps a third-party event) before calling the caller's listener.
 * Banner state lives in one layout field shared by createBanner, destroyBanner and the retry after
 * a failed load.
 */
package com.brirator.ironsource;

import android.app.Activity;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;

import com.ironsource.a.d;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.AdapterRepository;
import com.ironsource.mediationsdk.CallbackThrottler;
import com.ironsource.mediationsdk.ISListenerWrapper;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.IronSourceObject;
import com.ironsource.mediationsdk.MediationInitializer;
import com.ironsource.mediationsdk.RVListenerWrapper;
import com.ironsource.mediationsdk.ad;
import com.ironsource.mediationsdk.b_2;
import com.ironsource.mediationsdk.c.b;
import com.ironsource.mediationsdk.c.c;
import com.ironsource.mediationsdk.e.i;
import com.ironsource.mediationsdk.e.l;
import com.ironsource.mediationsdk.f.k;
import com.ironsource.mediationsdk.f.p;
import com.ironsource.mediationsdk.f.t;
import com.ironsource.mediationsdk.r;
import com.ironsource.mediationsdk.u;
import com.ironsource.mediationsdk.utils.e;
import com.ironsource.mediationsdk.v;
import com.brirator.appevents.constant.AppEventsConfig;
import com.brirator.core.entrance.listener.AdListener;
import com.brirator.core.common.constant.AdType;
import com.brirator.core.common.constant.TrackEventType;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.event.AppEventsEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.data.TrackEvent;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.GdprUtils;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.Judger;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 对 IronSource 广告的相关管理，负责初始化，加载广告，展示广告等内容
 * <ol>
 * <li>{@link #init(Activity, String, AdListener)} 初始化 IronSource</li>
 * <li>{@link #showInterstitial(String)} 展示插页广告</li>
 * <li>{@link #showRewardedVideo(String)} 展示激励视频广告</li>
 * <li>{@link #showOfferwall(String)} 展示 Offerwall 广告</li>
 * <li>{@link #setIronSourceSegment(ArrayMap)} 设置用户数据</li>
 * <li>{@link #createBanner(Activity, int, String, int)} 创建 banner 广告</li>
 * <li>{@link #destroyBanner()} 销毁已创建的 banner</li>
 * </ol>
 */
public class IronSourceManager implements com.ironsource.mediationsdk.f.a_2, k, p, t {
    /**
     * Posts one AD_EVENT TrackEvent on every call, then a third-party event for some type and
     * action pairs. As the callers below use them, the action codes are 1 requested, 2 open
     * failed, 3 opened, 4 closed, 5 rewarded and 6 clicked. For example, an interstitial close
     * arrives as (INTERSTITIAL, 4) and also posts interstitial_closed. Any banner or offerwall
     * step, and an open failure (2) of any type, posts only the TrackEvent.
     */
    private static void reportAdEvent(
        final AdType type,
        final int action,
        final String placement,
        final Integer errorCode,
        final String errorMessage
    ) {
        LyLog.d("LyAD " + type + " adAction:" + action + " placement:" + placement);

        // Error fields are added only when present, so success events carry just adType, adAction
        // and adPlacement.
        final Map<String, String> properties = new ArrayMap<>();
        properties.put("adType", type.typeName);
        properties.put("adAction", String.valueOf(action));
        properties.put("adPlacement", placement);
        if (errorCode != null) properties.put("eCode", String.valueOf(errorCode));
        if (!TextUtils.isEmpty(errorMessage)) properties.put("eMsg", errorMessage);
        SdkEventManager.postEvent(new TrackEvent.Builder().eventType(TrackEventType.AD_EVENT).properties(properties).build());

        // 上报到第三方统计平台
        if ((type == AdType.INTERSTITIAL) && (action == 1)) {
            // Every branch sends the same platforms and channel id and differs only in the event
            // name, which is also the key for the event-token lookup. Interstitial actions 1, 3, 4
            // and 6 and rewarded-video actions 1, 3, 5 and 6 match; other pairs fall through with
            // no third-party event.
            SdkEventManager.postEvent(new AppEventsEvent.Builder()
                .context(ContextUtil.getApplicationContext()).platforms("FB,Adjust,Firebase")
                .channelId(AppEventsConfig.lyChannelId + "")
                .eventName("interstitial_requested")
                .eventToken(AppEventsConfig.getEventToken("interstitial_requested"))
                .build());
        } else if ((type == AdType.INTERSTITIAL) && (action == 3)) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder()
                .context(ContextUtil.getApplicationContext()).platforms("FB,Adjust,Firebase")
                .channelId(AppEventsConfig.lyChannelId + "")
                .eventName("interstitial_opened")
                .eventToken(AppEventsConfig.getEventToken("interstitial_opened"))
                .build());
        } else if ((type == AdType.INTERSTITIAL) && (action == 4)) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder()
                .context(ContextUtil.getApplicationContext()).platforms("FB,Adjust,Firebase")
                .channelId(AppEventsConfig.lyChannelId + "")
                .eventName("interstitial_closed")
                .eventToken(AppEventsConfig.getEventToken("interstitial_closed"))
                .build());
        } else if ((type == AdType.REWARDEDVIDEO) && (action == 1)) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder()
                .context(ContextUtil.getApplicationContext()).platforms("FB,Adjust,Firebase")
                .channelId(AppEventsConfig.lyChannelId + "")
                .eventName("rewardedvideo_requested")
                .eventToken(AppEventsConfig.getEventToken("rewardedvideo_requested"))
                .build());
        } else if ((type == AdType.REWARDEDVIDEO) && (action == 3)) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder()
                .context(ContextUtil.getApplicationContext()).platforms("FB,Adjust,Firebase")
                .channelId(AppEventsConfig.lyChannelId + "")
                .eventName("rewardedvideo_opened")
                .eventToken(AppEventsConfig.getEventToken("rewardedvideo_opened"))
                .build());
        } else if ((type == AdType.REWARDEDVIDEO) && (action == 5)) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder()
                .context(ContextUtil.getApplicationContext()).platforms("FB,Adjust,Firebase")
                .channelId(AppEventsConfig.lyChannelId + "")
                .eventName("rewardedvideo_rewarded")
                .eventToken(AppEventsConfig.getEventToken("rewardedvideo_rewarded"))
                .build());
        } else if ((type == AdType.INTERSTITIAL) && (action == 6)) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder()
                .context(ContextUtil.getApplicationContext()).platforms("FB,Adjust,Firebase")
                .channelId(AppEventsConfig.lyChannelId + "")
                .eventName("interstitial_clicked")
                .eventToken(AppEventsConfig.getEventToken("interstitial_clicked"))
                .build());
        } else if ((type == AdType.REWARDEDVIDEO) && (action == 6)) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder()
                .context(ContextUtil.getApplicationContext()).platforms("FB,Adjust,Firebase")
                .channelId(AppEventsConfig.lyChannelId + "")
                .eventName("rewardedvideo_clicked")
                .eventToken(AppEventsConfig.getEventToken("rewardedvideo_clicked"))
                .build());
        }
    }

    /**
     * 获取插页广告所在的 placement name
     */
    private String interstitialPlacement;
    /**
     * 获取激励视频广告所在的 placement name
     */
    private String rewardedVideoPlacement;
    /**
     * 获取 Offerwall 广告所在的 placement name
     */
    private String offerwallPlacement;
    /**
     * 获取 Banner 广告所在的 placement name
     */
    private String bannerPlacement;
    /**
     * 激励视频广告是否已获取奖励
     */
    private boolean rewardGranted;
    /**
     * Cached app key, filled lazily from resources by getAppKey.
     */
    private String appKey;

    /**
     * Wrapping listener built in init. Every SDK callback below calls it directly, so init must
     * have run before any ad callback arrives.
     */
    private AdListener adListener;
    /**
     * The single banner currently attached to a decor view, or null. createBanner replaces it,
     * destroyBanner clears it, and the delayed retry after a failed load checks it before loading
     * again.
     */
    private IronSourceBannerLayout bannerLayout;

    /**
     * 用于获取 IronSourceManager 单例对象
     */
    public static IronSourceManager getInstance() {
        // InstanceHolder's field is created when that class is first initialized, which happens on
        // the first call here. JVM class initialization makes that creation happen once, even
        // across threads.
        return InstanceHolder.instance;
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private IronSourceManager() {
    }

    /**
     * 获取申请用的 appKey，默认是在 resources 里以 appkey_is 定义
     */
    public String getAppKey() {
        // An empty result is not cached, so a missing resource is looked up again on every call.
        if (TextUtils.isEmpty(appKey)) {
            appKey = ResourceUtil.findStringByName("appkey_is");
        }
        return appKey;
    }

    /**
     * 初始化 IronSource SDK，debug 模式由 resources 里的 debug_is 控制
     */
    public void init(Activity context, String userID, final AdListener listener) {
        // Defaults to false when the resource is absent.
        boolean debug = ResourceUtil.findBoolByName("debug_is", false);

        IronSourceObject.getInstance().a(debug);

        // Each wrapper method reports the step with reportAdEvent before forwarding, and it
        // tolerates a null caller listener. Opened maps to action 3, open failure to 2 with the
        // error code and message, closed to 4 and clicked to 6. Offerwall credits are forwarded
        // without any report.
        adListener = new AdListener() {
            @Override
            public void onAdOpened(
                AdType type, String placement) {
                IronSourceManager
                    .reportAdEvent(type, 3, placement, null, null);
                if (listener != null) {
                    listener.onAdOpened(type, placement);
                }
            }

            @Override
            public void onAdOpenFailed(AdType type,
                    String placement, int errorCode, String errorMsg) {
                IronSourceManager.reportAdEvent(type, 2, placement, errorCode, errorMsg);
                if (listener != null) {
                    listener.onAdOpenFailed(type, placement, errorCode, errorMsg);
                }
            }

            @Override
            public void onAdClosed(AdType type,
                    String placement, boolean rewarded) {
                IronSourceManager.reportAdEvent(type, 4, placement, null, null);
                // A rewarded close that earned the reward posts action 5 right after the close
                // event, so analytics see closed and then rewarded. Other ad types never post 5,
                // even if rewarded is true.
                if ((rewarded) && (type == AdType.REWARDEDVIDEO)) {
                    IronSourceManager.reportAdEvent(type, 5, placement, null, null);
                }
                if (listener != null) {
                    listener.onAdClosed(type, placement, rewarded);
                }
            }

            @Override
            public void onOfferwallAdCredited(
                int credits, int totalCredits,
                boolean totalCreditsFlag, String placement) {
                if (listener != null) {
                    listener.onOfferwallAdCredited(credits, totalCredits, totalCreditsFlag, placement);
                }
            }

            @Override
            public void onAdClicked(AdType type, String placement) {
                IronSourceManager.reportAdEvent(type, 6, placement, null, null);
                if (listener != null) {
                    listener.onAdClicked(type, placement);
                }
            }
        };

        // This object is registered in the three listener slots before the SDK is started with the
        // app key further down, so it is in place when startup begins. Each registration first
        // logs the API call name through the SDK logger.
        IronSourceObject rewardedVideoSdk = IronSourceObject.getInstance();
        rewardedVideoSdk.e_3.a(c.a_2.API, "setRewardedVideoListener(RVListener)", 1);
        rewardedVideoSdk.f_3.a = this;
        RVListenerWrapper.getInstance().a(this);

        IronSourceObject interstitialSdk = IronSourceObject.getInstance();
        interstitialSdk.e_3.a(c.a_2.API, "setInterstitialListener(ISListener)", 1);
        interstitialSdk.f_3.b = this;
        ISListenerWrapper.getInstance().a(this);
        // Also stored in the throttler's field a, alongside the interstitial listener slots.
        CallbackThrottler.getInstance().a = this;

        IronSourceObject offerwallSdk = IronSourceObject.getInstance();
        offerwallSdk.e_3.a(c.a_2.API, "setOfferwallListener(OWListener)", 1);
        offerwallSdk.f_3.c_3 = this;

        // A null or empty user id leaves the SDK untouched here. Otherwise the same id is passed
        // to both g and c.
        if (!TextUtils.isEmpty(userID)) {
            IronSourceObject.getInstance().g(userID);

            IronSourceObject.getInstance().c(userID);
        }

        // 根据系统地区判断是否是 GDPRZONE
        if (GdprUtils.isGDPRZONE(Locale.getDefault().getCountry())) {
            // False is passed when the default locale's country is in the GDPR zone, and true
            // otherwise. The decision follows the system locale setting, not where the device
            // actually is.
            IronSourceObject.getInstance().b(false);
        } else {
            IronSourceObject.getInstance().b(true);
        }

        // 开启网络状态监听
        IronSourceObject trackingSdk = IronSourceObject.getInstance();
        // Stores the activity and a TRUE flag on the SDK object, then turns on network-state
        // tracking. When the flags t_2 and s are set, it goes through r and q. Otherwise it works
        // directly on the objects in b_3 and a, if they exist.
        trackingSdk.h_2 = context;
        trackingSdk.i = Boolean.TRUE;
        if (trackingSdk.t_2) {
            if (trackingSdk.r != null) {
                trackingSdk.r.a(true);
            }
        } else if (trackingSdk.b_3 != null) {
            r interstitialManager = trackingSdk.b_3;
            interstitialManager.o.a(c.a_2.INTERNAL, interstitialManager.t + " Should Track Network State: true", 0);
            interstitialManager.p = true;
        }
        if (trackingSdk.s) {
            if (trackingSdk.q != null) {
                trackingSdk.q.a(context, true);
            }
        } else if (trackingSdk.a != null) {
            ad rewardedVideoManager = trackingSdk.a;
            rewardedVideoManager.o.a(c.a_2.INTERNAL, rewardedVideoManager.t + " Should Track Network State: true", 0);
            rewardedVideoManager.p = true;
            if (rewardedVideoManager.p) {
                if (rewardedVideoManager.w == null) {
                    // The receiver is created once and reused. It is registered on the application
                    // context for the connectivity-change broadcast, so it is not tied to the
                    // activity passed in.
                    rewardedVideoManager.w = new d(context, rewardedVideoManager);
                }
                context.getApplicationContext()
                        .registerReceiver(rewardedVideoManager.w, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            } else if (rewardedVideoManager.w != null) {
                context.getApplicationContext().unregisterReceiver(rewardedVideoManager.w);
            }
        }

        // Set before the SDK start call below, so it is already in place when startup runs.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

        IronSourceObject.getInstance().a(context, getAppKey());

        // The first interstitial load runs 500 ms after the start call rather than at once.
        // showInterstitial also starts a load if nothing is ready when it is called.
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IronSourceManager.loadInterstitial();
            }
        }
            , 500L);
    }

    /**
     * 创建 Banner 广告
     */
    public void createBanner(Activity activity, int lpWidth, String placement, int gravity) {
        // Any previous banner is released and detached first, so at most one banner is attached
        // through this manager at a time.
        destroyBanner();

        // 记录 placement
        this.bannerPlacement = placement;

        // Without a positive width, the size in the static field g is kept. With a positive width,
        // it is clamped to the screen width and divided by the display density.
        com.ironsource.mediationsdk.p size = com.ironsource.mediationsdk.p.g;
        int screenWidth;

        if (lpWidth > 0) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Example: lpWidth 1200 on a 1080-pixel screen with density 2.75 gives min 1080, then
            // 1080 / 2.75 = 392.7, truncated to 392.
            lpWidth = (int)((Math.min(lpWidth, screenWidth) / density));
            size = new com.ironsource.mediationsdk.p(lpWidth);
        }

        IronSourceObject sdk = IronSourceObject.getInstance();
        sdk.e_3.a(c.a_2.API, "createBanner()", 1);
        if (activity == null) {
            sdk.e_3.a(c.a_2.API, "createBanner() : Activity cannot be null", 3);
            bannerLayout = null;
        } else {
            bannerLayout = new IronSourceBannerLayout(activity, size);
        }

        // The banner spans the full width with its own height. gravity places it inside the decor
        // view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = gravity;

        // The banner is added straight to the window's decor view, over the activity's content, so
        // the app's own layout needs no slot for it.
        ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
        decorView.addView(bannerLayout, lp);

        // The listener is set before the load, so results reach onBannerAdLoaded or
        // onBannerAdLoadFailed. An empty placement uses the one-argument load.
        bannerLayout.setBannerListener(this);
        if (TextUtils.isEmpty(placement)) {
            com.ironsource.mediationsdk.t.a(bannerLayout);
        } else {
            com.ironsource.mediationsdk.t.a(bannerLayout, placement);
        }

        // Action 1 records the banner request. The banner's open is reported later, from
        // onBannerAdLoaded.
        reportAdEvent(AdType.BANNER, 1, placement, null, null);
    }

    /**
     * 销毁 Banner 广告
     */
    public void destroyBanner() {
        // The field is read once into a local for the null check and the SDK release; the view
        // removal below reads the field again.
        IronSourceBannerLayout layout = bannerLayout;
        if (layout != null) {
            try {
                IronSourceObject sdk = IronSourceObject.getInstance();
                sdk.e_3.a(c.a_2.API, "destroyBanner()", 1);
                // The inner try keeps a failure in the SDK release from skipping the view removal
                // below. The outer try keeps any failure from skipping the field reset.
                try {
                    if (sdk.d_3 != null) {
                        sdk.d_3.a(layout);
                    }
                } catch (Throwable ex) {
                    sdk.e_3.a(c.a_2.API, "destroyBanner()", ex);
                }

                ViewParent parent = bannerLayout.getParent();
                if (parent != null) {
                    ((ViewGroup)parent).removeView(bannerLayout);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Cleared even when release or removal threw. A later createBanner then starts fresh,
            // and a pending load retry finds null and does nothing.
            bannerLayout = null;
        }
    }

    /** 展示激励视频广告 */
    public void showRewardedVideo(final String placement) {
        // Stored before showing, so the rewarded-video callbacks report this placement. A later
        // show call overwrites it, even while an earlier video is open.
        rewardedVideoPlacement = placement;

        // prepare posts the request event (action 1) only when its count is 1. win shows the ad,
        // and lose reports an open failure.
        Judger judger = new Judger(false, 500, 12, false) {
            @Override
            public void prepare(int prepareCount) {
                if (1 == prepareCount) {
                    IronSourceManager.reportAdEvent(AdType.REWARDEDVIDEO, 1,
                        placement, null, null);
                }
            }

            @Override
            public void win() {
                // With no placement, the default placement from the SDK is used. If the rewarded
                // unit has not finished initializing, or no default exists, a failure goes to f_3
                // and nothing is shown.
                if (TextUtils.isEmpty(placement)) {
                    IronSourceObject sdk = IronSourceObject.getInstance();
                    if (!sdk.j()) {
                        sdk.f_3.onRewardedVideoAdShowFailed(e.a("showRewardedVideo can't be called before the Rewarded Video ad unit initialization completed successfully",
                                "Rewarded Video"));
                        sdk.e_3.a(c.a_2.INTERNAL,
                                "showRewardedVideo can't be called before the Rewarded Video ad unit initialization completed successfully",
                                3);
                        return;
                    }
                    l defaultPlacement = sdk.h();
                    if (defaultPlacement == null) {
                        sdk.e_3.a(c.a_2.INTERNAL, "showRewardedVideo error: empty default placement in response",
                                3);
                        // The missing-default case builds its own failure with code 1021, while
                        // the uninitialized case uses the e.a helper.
                        b error = new b(1021, "showRewardedVideo error: empty default placement in response");
                        sdk.f_3.onRewardedVideoAdShowFailed(error);
                        return;
                    }
                    sdk.d(defaultPlacement.b);
                } else {
                    IronSourceObject.getInstance().d(placement);
                }
            }

            @Override
            public void lose() {
                // Goes through the wrapping listener, so the failure is also posted as action 2
                // with code -1 and the message Not ready yet.
                adListener.onAdOpenFailed(AdType.REWARDEDVIDEO, placement, -1, "Not ready yet");
            }

            @Override
            public boolean judge() {
                return IronSourceObject.getInstance().i();
            }
        };
        judger.start();
    }

    /** 展示插页广告，未就绪时会触发加载 */
    public void showInterstitial(final String placement) {
        // Stored before showing, so the interstitial callbacks report this placement until the
        // next show call replaces it.
        interstitialPlacement = placement;

        // Same Judger pattern as rewarded video, built with 5 instead of 12 as its third argument.
        Judger judger = new Judger(false, 500, 5, false) {
            @Override
            public void prepare(int prepareCount) {
                // On the first check an interstitial that is not ready starts loading, before the
                // request is reported.
                if (prepareCount == 1) {
                    if (!IronSourceObject.getInstance().l()) {
                        IronSourceManager.loadInterstitial();
                    }
                    IronSourceManager.reportAdEvent(AdType.INTERSTITIAL, 1, placement, null, null);
                }
            }

            @Override
            public void win() {
                // Without a placement, three cases fail through f_3.onInterstitialAdShowFailed:
                // demand-only mode (code 510), an unfinished interstitial initialization, and no
                // default placement (1020). Any exception thrown during these checks is also
                // reported as 510, with its message.
                if (TextUtils.isEmpty(placement)) {
                    IronSourceObject sdk = IronSourceObject.getInstance();
                    sdk.e_3.a(c.a_2.API, "showInterstitial()", 1);
                    try {
                        if (sdk.n) {
                            sdk.e_3.a(c.a_2.API,
                                    "Interstitial was initialized in demand only mode. Use showISDemandOnlyInterstitial instead",
                                    3);
                            sdk.f_3.onInterstitialAdShowFailed(new b(510,
                                    "Interstitial was initialized in demand only mode. Use showISDemandOnlyInterstitial instead"));
                            return;
                        }
                        if (!sdk.m()) {
                            sdk.f_3.onInterstitialAdShowFailed(e.a("showInterstitial can't be called before the Interstitial ad unit initialization completed successfully",
                                    "Interstitial"));
                            return;
                        }
                        i defaultPlacement = sdk.k();
                        if (defaultPlacement != null) {
                            sdk.e(defaultPlacement.b);
                            return;
                        }
                        sdk.f_3.onInterstitialAdShowFailed(new b(1020,
                                "showInterstitial error: empty default placement in response"));
                    } catch (Exception ex) {
                        sdk.e_3.a(c.a_2.API, "showInterstitial()", ex);
                        sdk.f_3.onInterstitialAdShowFailed(new b(510, ex.getMessage()));
                    }
                } else {
                    // A non-empty placement is passed straight to the SDK without the checks
                    // above.
                    IronSourceObject.getInstance().e(placement);
                }
            }

            @Override
            public void lose() {
                adListener.onAdOpenFailed(AdType.INTERSTITIAL, placement, -1, "Not ready yet");
            }

            @Override
            public boolean judge() {
                return IronSourceObject.getInstance().l();
            }
        };
        judger.start();
    }

    /** 展示 Offerwall 广告 */
    public void showOfferwall(final String placement) {
        // Stored so the offerwall callbacks report this placement.
        offerwallPlacement = placement;

        // Unlike the other show methods, there is no readiness Judger and the ad is requested at
        // once. A missing default placement returns silently, with no failure callback.
        if (TextUtils.isEmpty(placement)) {
            IronSourceObject sdk = IronSourceObject.getInstance();
            try {
                sdk.e_3.a(c.a_2.API, "showOfferwall()", 1);
                if (!sdk.n()) {
                    sdk.f_3.onOfferwallShowFailed(e.a("showOfferwall can't be called before the Offerwall ad unit initialization completed successfully",
                            "Offerwall"));
                } else {
                    com.ironsource.mediationsdk.e.k defaultPlacement = sdk.g_3.c_3.c.a();
                    if (defaultPlacement != null) {
                        sdk.f(defaultPlacement.b);
                    }
                }
            } catch (Exception ex) {
                sdk.e_3.a(c.a_2.API, "showOfferwall()", ex);
                sdk.f_3.onOfferwallShowFailed(e.a("showOfferwall can't be called before the Offerwall ad unit initialization completed successfully",
                        "Offerwall"));
            }
        } else {
            IronSourceObject.getInstance().f(placement);
        }

        // Credits are queried after every show call, whether or not the show worked. Results come
        // back through onOfferwallAdCredited or onGetOfferwallCreditsFailed.
        getOfferwallCredits();
    }

    /**
     * 设置用户分群数据，需在 init 之前调用
     */
    public void setIronSourceSegment(ArrayMap<String, String> segmentData) {
        // A null or empty map is rejected with a log, and nothing is stored.
        if ((segmentData == null) || (segmentData.isEmpty())) {
            LyLog.e("segment \u4e0d\u80fd\u4e3a\u7a7a\uff01");
            return;
        }

        u segment = new u();
        Iterator<Map.Entry<String, String>> it = segmentData.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> set = it.next();

            // Entries with empty values are skipped, so they neither set a field nor reach the
            // custom-field branch.
            if (TextUtils.isEmpty(set.getValue())) {
                continue;
            }

            if ("age".equals(set.getKey())) {
                // A non-numeric age, level, iapt or ucd value throws NumberFormatException out of
                // this method, and no segment is stored.
                int age = Integer.parseInt(set.getValue());
                // Out-of-range ages are logged and dropped. 1 and 199 are accepted; 0 and 200 are
                // not.
                if ((age <= 0) || (age > 199)) {
                    com.ironsource.mediationsdk.c.d.a().a(c.a_2.INTERNAL,
                        "setAge( " + age
                            + " ) age must be between 1-199", 2);
                } else {
                    segment.d_3 = age;
                }
            } else if ("gen".equals(set.getKey())) {
                String gender = set.getValue();
                // Gender matches male or female in any letter case, such as Female, and is stored
                // as given, not lowercased.
                if ((!TextUtils.isEmpty(gender))
                    && ((gender.toLowerCase().equals("male")) || (gender.toLowerCase().equals("female"))))
                    segment.e = gender;
                else
                    com.ironsource.mediationsdk.c.d.a().a(c.a_2.INTERNAL,
                        "setGender( " + gender + " ) is invalid", 2);
            } else if ("lvl".equals(set.getKey())) {
                int level = Integer.parseInt(set.getValue());
                // The level must be at least 1 and strictly below the bound in segment.b. Anything
                // else is logged and dropped.
                if ((level <= 0) || (level >= segment.b)) {
                    com.ironsource.mediationsdk.c.d.a().a(c.a_2.INTERNAL,
                        "setLevel( " + level + " ) level must be between 1-" + segment.b, 2);
                } else {
                    segment.f = level;
                }
            } else if ("pay".equals(set.getKey())) {
                // Boolean.parseBoolean never throws: only true, in any case, gives true, and every
                // other value gives false.
                boolean isPaying = Boolean.parseBoolean(set.getValue());
                if (segment.g == null) segment.g = new AtomicBoolean();
                segment.g.set(isPaying);
            } else if ("iapt".equals(set.getKey())) {
                // Accepted totals lie strictly between 0 and segment.c_3 and are floored to two
                // decimals. For example, 12.3456 becomes floor(1234.56) / 100 = 12.34.
                double iapt = Double.parseDouble(set.getValue());
                if ((iapt > 0) && (iapt < segment.c_3)) {
                    segment.h = Math.floor(100.0D * iapt) / 100.0D;
                } else {
                    com.ironsource.mediationsdk.c.d.a().a(c.a_2.INTERNAL,
                        "setIAPTotal( " + iapt + " ) iapt must be between 0-" + segment.c_3,
                        2);
                }
            } else if ("ucd".equals(set.getKey())) {
                long ucd = Long.parseLong(set.getValue());
                // The creation timestamp must be positive. Zero and negative values are logged and
                // dropped.
                if (ucd <= 0L) {
                    com.ironsource.mediationsdk.c.d.a().a(c.a_2.INTERNAL,
                        "setUserCreationDate( " + ucd
                            + " ) is an invalid timestamp", 2);
                } else {
                    segment.i = ucd;
                }
            } else {
                // Any other key is stored as a custom segment field with its value unchanged.
                segment.a(set.getKey(), set.getValue());
            }
        }

        // These four device fields are added on every call that gets this far, after all of the
        // caller's entries.
        BasicInfo basicInfo = BasicInfo.getInstance();
        segment.a("osVersion", basicInfo.getOsVersion());
        segment.a("phoneModel", basicInfo.getModel());
        segment.a("channelId", basicInfo.getChannelId() + "");
        segment.a("packageName", basicInfo.getPackageName());

        // 初始化开始后设置的 segment 会被忽略
        IronSourceObject sdk = IronSourceObject.getInstance();
        // The segment is kept only while mediation initialization is neither in progress nor done.
        // Otherwise the built segment is thrown away after a log.
        if (MediationInitializer.getInstance().a() != MediationInitializer.a_2.INIT_IN_PROGRESS
                && MediationInitializer.getInstance().a() != MediationInitializer.a_2.INITIATED) {
            sdk.k_2 = segment;
            return;
        }
        com.ironsource.mediationsdk.c.d.a().a(c.a_2.API,
                "Segments must be set prior to Init. Setting a segment after the init will be ignored", 0);
    }

    /** 处理onResume回调 */
    public void onResume(Activity context) {
        // Stores the activity on the SDK and forwards resume to every adapter in the repository
        // and to the objects in a and b_3, if present. It then sets the d_3 flag to TRUE, which
        // onPause sets back to FALSE. Any Throwable is logged through the SDK logger instead of
        // reaching the caller.
        IronSourceObject sdk = IronSourceObject.getInstance();
        try {
            sdk.j = context;
            sdk.e_3.a(c.a_2.API, "onResume()", 1);
            for (b_2 adapter : AdapterRepository.getInstance().a()) {
                adapter.onResume(context);
            }
            if (sdk.a != null) {
                sdk.a.a(context);
            }
            if (sdk.b_3 != null) {
                sdk.b_3.a(context);
            }
            if (sdk.d_3 != null) {
                sdk.d_3.c_3 = Boolean.TRUE;
            }
        } catch (Throwable ex) {
            sdk.e_3.a(c.a_2.API, "onResume()", ex);
        }
    }

    /** 处理onPause回调 */
    public void onPause(Activity context) {
        // Mirrors onResume for the adapters and the d_3 flag, but leaves a, b_3 and the stored
        // activity alone.
        IronSourceObject sdk = IronSourceObject.getInstance();
        try {
            sdk.e_3.a(c.a_2.API, "onPause()", 1);
            for (b_2 adapter : AdapterRepository.getInstance().a()) {
                adapter.onPause(context);
            }
            if (sdk.d_3 != null) {
                sdk.d_3.c_3 = Boolean.FALSE;
            }
        } catch (Throwable ex) {
            sdk.e_3.a(c.a_2.API, "onPause()", ex);
        }
    }

    /**
     * 查询 Offerwall 积分，结果通过 {@link #onOfferwallAdCredited(int, int, boolean)} 或
     * {@link #onGetOfferwallCreditsFailed(b)} 回调
     */
    public void getOfferwallCredits() {
        // Does nothing when c_3 has no a set. If c_3 itself is null, the resulting exception is
        // caught and logged.
        IronSourceObject sdk = IronSourceObject.getInstance();
        sdk.e_3.a(c.a_2.API, "getOfferwallCredits()", 1);
        try {
            v offerwallManager = sdk.c_3;
            if (offerwallManager.a != null) {
                offerwallManager.a.getOfferwallCredits();
            }
        } catch (Throwable ex) {
            sdk.e_3.a(c.a_2.API, "getOfferwallCredits()", ex);
        }
    }

    /**
     * Static, so the delayed Runnable in init and the Judger in showInterstitial can start a load
     * without the instance. The interstitial callbacks below call t.a() directly.
     */
    static void loadInterstitial() {
        com.ironsource.mediationsdk.t.a();
    }

    // implementations for Interstitial events
    @Override
    public void onInterstitialAdReady() {
        // Readiness is only logged and not forwarded to the caller.
        LyLog.d("LyAD PlacementName:" + interstitialPlacement);
    }

    @Override
    public void onInterstitialAdLoadFailed(b err) {
        // Load failures are only logged and not retried here. The next load comes from a show
        // call, a close or a 509 show failure.
        LyLog.d("LyAD eCode:" + err.b + " errorMsg:" + err.a);
    }

    @Override
    public void onInterstitialAdOpened() {
        LyLog.d("LyAD PlacementName:" + interstitialPlacement);
        // Every interstitial callback reports the placement from the most recent showInterstitial
        // call, because the SDK callbacks carry none.
        adListener.onAdOpened(AdType.INTERSTITIAL, interstitialPlacement);
    }

    @Override
    public void onInterstitialAdClosed() {
        LyLog.d("LyAD PlacementName:" + interstitialPlacement);
        // The next interstitial starts loading after every close, before the close is reported.
        com.ironsource.mediationsdk.t.a();
        // Interstitials are always reported as not rewarded.
        adListener.onAdClosed(AdType.INTERSTITIAL, interstitialPlacement, false);
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        LyLog.d("LyAD PlacementName:" + interstitialPlacement);
    }

    @Override
    public void onInterstitialAdShowFailed(b err) {
        LyLog.d("LyAD PlacementName:" + interstitialPlacement + " eCode:" + err.b + " errorMsg:" + err.a);
        // Only error code 509 starts a new load before the failure is forwarded. Other codes leave
        // reloading to later show calls.
        if (509 == err.b) {
            com.ironsource.mediationsdk.t.a();
        }
        adListener.onAdOpenFailed(AdType.INTERSTITIAL, interstitialPlacement, err.b, err.a);
    }

    @Override
    public void onInterstitialAdClicked() {
        LyLog.d("LyAD PlacementName:" + interstitialPlacement);
        adListener.onAdClicked(AdType.INTERSTITIAL, interstitialPlacement);
    }

    // implementations for Offerwall events
    @Override
    public void onOfferwallAvailable(boolean isAvailable) {
        // Availability changes are only logged.
        LyLog.d("LyAD :" + isAvailable);
    }

    @Override
    public void onOfferwallOpened() {
        LyLog.d("LyAD PlacementName:" + offerwallPlacement);
        // Reported as action 3 by the wrapping listener, with the placement from the last
        // showOfferwall call.
        adListener.onAdOpened(AdType.OFFERWALL, offerwallPlacement);
    }

    @Override
    public void onOfferwallShowFailed(b err) {
        LyLog.d("LyAD PlacementName:" + offerwallPlacement + " eCode:" + err.b + " errorMsg:" + err.a);
        adListener.onAdOpenFailed(AdType.OFFERWALL, offerwallPlacement, err.b, err.a);
    }

    @Override
    public boolean onOfferwallAdCredited(
        int credits, int totalCredits, boolean totalCreditsFlag) {
        LyLog.d("LyAD PlacementName:" + offerwallPlacement + " credits:" + credits + " totalCredits:" + totalCredits
            + " totalCreditsFlag:" + totalCreditsFlag);
        // Credits reach the caller without any reportAdEvent, because the wrapper's offerwall
        // method does not report.
        adListener.onOfferwallAdCredited(credits, totalCredits, totalCreditsFlag, offerwallPlacement);
        return true;
    }

    @Override
    public void onGetOfferwallCreditsFailed(b err) {
        // A failed credit query is only logged, and the caller's listener hears nothing.
        LyLog.d("LyAD PlacementName:" + offerwallPlacement + " eCode:" + err.b + " errorMsg:" + err.a);
    }

    @Override
    public void onOfferwallClosed() {
        LyLog.d("LyAD PlacementName:" + offerwallPlacement);
        // Offerwall closes are always reported as not rewarded.
        adListener.onAdClosed(AdType.OFFERWALL, offerwallPlacement, false);
    }

    // implementations for Rewarded Video events
    @Override
    public void onRewardedVideoAdOpened() {
        LyLog.d("LyAD PlacementName:" + rewardedVideoPlacement);
        // Reported as action 3 with the placement from the last showRewardedVideo call.
        adListener.onAdOpened(AdType.REWARDEDVIDEO, rewardedVideoPlacement);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        LyLog.d("LyAD PlacementName:" + rewardedVideoPlacement);
        // rewardGranted carries the reward from onRewardedVideoAdRewarded to this close. It is
        // reset right after forwarding, so the next video starts unrewarded. With a reward, the
        // wrapper posts closed (4) and then rewarded (5).
        adListener.onAdClosed(AdType.REWARDEDVIDEO, rewardedVideoPlacement, rewardGranted);
        rewardGranted = false;
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean isAvailable) {
        // Availability changes are only logged. showRewardedVideo checks readiness on its own.
        LyLog.d("LyAD :" + isAvailable);
    }

    @Override
    public void onRewardedVideoAdStarted() {
        LyLog.d("LyAD PlacementName:" + rewardedVideoPlacement);
    }

    @Override
    public void onRewardedVideoAdEnded() {
        LyLog.d("LyAD PlacementName:" + rewardedVideoPlacement);
    }

    @Override
    public void onRewardedVideoAdRewarded(l placement) {
        LyLog.d("LyAD placement:" + placement);
        // Only the flag is set here. Nothing is reported until the ad closes.
        rewardGranted = true;
    }

    @Override
    public void onRewardedVideoAdShowFailed(b error) {
        LyLog.d("LyAD PlacementName:" + rewardedVideoPlacement + " eCode:" + error.b + " errorMsg:" + error.a);
        // Also reached by lose in showRewardedVideo's Judger, through the same wrapper, with code
        // -1.
        adListener.onAdOpenFailed(AdType.REWARDEDVIDEO, rewardedVideoPlacement, error.b, error.a);
    }

    @Override
    public void onRewardedVideoAdClicked(l placement) {
        LyLog.d("LyAD placement:" + placement);
        // Reports the stored placement, not the l object passed in, which is only logged.
        adListener.onAdClicked(AdType.REWARDEDVIDEO, rewardedVideoPlacement);
    }

    // implementations for Banner events
    /** Invoked once the banner has loaded */
    @Override
    public void onBannerAdLoaded() {
        LyLog.d("LyAD PlacementName:" + bannerPlacement);
        // A loaded banner is reported to the caller as opened, posted as action 3 by the wrapper.
        adListener.onAdOpened(AdType.BANNER, bannerPlacement);
    }

    /** Invoked when the banner loading process has failed; retries after 30s */
    @Override
    public void onBannerAdLoadFailed(b desc) {
        LyLog.d("LyAD PlacementName:" + bannerPlacement + " eCode:" + desc.b + " errorMsg:" + desc.a);
        // The retry loads only if a banner is still attached at that moment. It uses the placement
        // stored then, which may differ if createBanner ran again in the meantime.
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bannerLayout != null) {
                    if (TextUtils.isEmpty(bannerPlacement)) {
                        com.ironsource.mediationsdk.t.a(bannerLayout);
                    } else {
                        com.ironsource.mediationsdk.t.a(bannerLayout, bannerPlacement);
                    }
                }
            }
        }, 30000L);
        // The failure is forwarded at once, before the retry, so each failed attempt reaches the
        // caller separately.
        adListener.onAdOpenFailed(AdType.BANNER, bannerPlacement, desc.b, desc.a);
    }

    /** Invoked when end user clicks on the banner ad */
    @Override
    public void onBannerAdClicked() {
        LyLog.d("LyAD PlacementName:" + bannerPlacement);
        // Reported as action 6, with no third-party event because it is a banner.
        adListener.onAdClicked(AdType.BANNER, bannerPlacement);
    }

    /**
     * Notifies the presentation of a full screen content following user click
     */
    @Override
    public void onBannerAdScreenPresented() {
        // Only logged. The matching dismissal is what reaches the caller.
        LyLog.d("LyAD PlacementName:" + bannerPlacement);
    }

    /**
     * Notifies the presented screen has been dismissed
     */
    @Override
    public void onBannerAdScreenDismissed() {
        LyLog.d("LyAD PlacementName:" + bannerPlacement);
        // Dismissing the screen opened from a banner click is reported as a banner close, not
        // rewarded.
        adListener.onAdClosed(AdType.BANNER, bannerPlacement, false);
    }

    /**
     * Invoked when the user leaves the app
     */
    @Override
    public void onBannerAdLeftApplication() {
        // Only logged. No event is posted for leaving the app.
        LyLog.d("LyAD PlacementName:" + bannerPlacement);
    }

    static final class InstanceHolder {
        /**
         * The manager is built when the nested holder is first accessed, not when
         * IronSourceManager itself is loaded.
         */
        private static final IronSourceManager instance = new IronSourceManager();
    }
}
