/*
 * Wraps the Google Mobile Ads SDK in a single shared instance that loads and shows banner,
 * interstitial and rewarded video ads for the current game activity. init must run first: it wraps
 * the caller's AdListener in one that posts a tracking event for each ad callback, builds the one
 * InterstitialAd, and schedules the first loads of the interstitial and of up to two rewarded ad
 * unit ids. Loaded rewarded ads are cached per unit id in mRewardedAds. showRewardedVideo takes
 * the first loaded one out of that cache, and its close or show-failure callback reloads that id.
 * Failed loads are retried later through RunnableHandler, and the placement names passed to the
 * show methods are kept in fields that the SDK callbacks read when they report back.
 */
package com.brirator.admob;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.brirator.appevents.constant.AppEventsConfig;
import com.brirator.core.common.constant.AdType;
import com.brirator.core.common.constant.TrackEventType;
import com.brirator.core.common.event.AppEventsEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.data.TrackEvent;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.Judger;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.entrance.listener.AdListener;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class AdmobManager implements OnInitializationCompleteListener {

    /**
     * Single interstitial reused for every show; it is null until init runs, and loadInterstitial
     * and showInterstitial throw while it is null.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Banner currently attached to rootView, or null after destroyBanner; the delayed banner retry
     * compares against it to tell whether its banner is still the current one.
     */
    private AdView bannerAdView;
    /**
     * Filled lazily by getAppKey from resources.
     */
    private String appKey;

    /**
     * Each placement name is overwritten by the matching show or create call and read later by the
     * SDK callbacks, so a callback reports whichever name was set last.
     */
    private String interstitialPlacementName;
    private String bannerPlacementName;
    private String offerwallPlacementName;
    private String rewardedVideoPlacementName;
    /**
     * Counts rewarded show attempts that ended in lose; it is reset to 0 only when it reaches 5
     * inside lose.
     */
    private int rewardedAdPlayFailTime = 0;
    /**
     * Decor view of the activity that last received a banner; destroyBanner needs it to detach the
     * view.
     */
    private ViewGroup rootView;
    /**
     * Wrapper set by init that posts tracking events before forwarding to the caller's listener;
     * the SDK callbacks call it without a null check, so they rely on init having run.
     */
    private AdListener adListener;
    /**
     * True when createBanner replaces an existing banner, including its own delayed retries; it
     * suppresses the failure callback and the create request event for that banner.
     */
    private boolean bannerRetry;
    /**
     * Rewarded ad unit ids read from resources in init; the second may be empty, in which case
     * init never preloads it.
     */
    private String admobRewardedId;
    private String admobRewardedId1;
    /**
     * Cache of loaded rewarded ads keyed by ad unit id and guarded by its own monitor; insertion
     * order decides which loaded ad is shown first.
     */
    private final Map<String, RewardedAd> mRewardedAds = new LinkedHashMap<>();
    private boolean rewarded;

    private AdmobManager() {
    }

    /**
     * put on an existing key replaces the ad but keeps that key's original position in the
     * LinkedHashMap order.
     */
    private void addRewardedAd(final String adUnitId, RewardedAd rewardedAd) {
        synchronized (mRewardedAds) {
            mRewardedAds.put(adUnitId, rewardedAd);
        }
    }

    /**
     * Converts a pixel width to density-independent units before asking the SDK for an adaptive
     * banner; for example, 1080 px at density 2.75 gives 392.7, which is truncated to 392.
     */
    private AdSize getBannerSize(Activity activity, int adWidth) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (adWidth / outMetrics.density));
    }

    /**
     * Holder idiom: the instance is created when this nested class is first initialized, which
     * happens on the first getInstance call, and class initialization runs only once.
     */
    private static class AdmobManagerHolder {
        private static final AdmobManager ADMOBMANAGER = new AdmobManager();
    }

    public static AdmobManager getInstance() {
        return AdmobManagerHolder.ADMOBMANAGER;
    }

    /**
     * Walks the cache in insertion order, then returns and removes the first ad whose isLoaded is
     * true; null or unloaded entries stay in the cache. Returns null when the cache is empty or
     * nothing is loaded. Example: with ids A then B both loaded, it returns A; after A closes and
     * reloads, A is added behind B, so the next call returns B.
     */
    private Map.Entry<String, RewardedAd> getRewardedAd() {
        synchronized (mRewardedAds) {
            int size = mRewardedAds.size();
            if (size == 0) {
                return null;
            }
            Map.Entry<String, RewardedAd> rewardedEntry = null;
            Set<Map.Entry<String, RewardedAd>> entries = mRewardedAds.entrySet();
            for (Map.Entry<String, RewardedAd> entry : entries) {
                RewardedAd rewardedAd = entry.getValue();
                if (rewardedAd != null && rewardedAd.isLoaded()) {
                    rewardedEntry = entry;
                    break;
                }
            }
            //当获取到可用的激励视频,那么从缓存集合中移除
            if (rewardedEntry != null) {
                // Taking the entry out ensures the same ad is never handed out twice; the id
                // returns to the cache only through a new successful load.
                mRewardedAds.remove(rewardedEntry.getKey());
                LyLog.d("当前激励视频id：" + rewardedEntry.getKey());
            }
            return rewardedEntry;
        }
    }

    /**
     * Only a cached ad that still reports loaded counts; an id with no entry gives false.
     */
    private boolean isRewardedAdAvailable(String adUnitId) {
        synchronized (mRewardedAds) {
            RewardedAd rewardedAd = mRewardedAds.get(adUnitId);
            return rewardedAd != null && rewardedAd.isLoaded();
        }
    }

    /**
     * 加载插屏广告
     */
    private void loadInterstitial() {
        // Throws a RuntimeException if init has not created the interstitial. Otherwise it
        // requests an ad only when none is loaded or loading, so repeated calls from retries and
        // closes do not stack requests.
        if (mInterstitialAd == null) {
            throw new RuntimeException("请先调用初始化方法");
        }
        if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * 加载激励视频
     */
    private void loadRewardedAd(final String adUnitId) {
        // Empty ids, such as an unset second rewarded id, are logged and ignored.
        if (TextUtils.isEmpty(adUnitId)) {
            LyLog.e("传进来的激励视频id为空");
            return;
        }
        // Skips loading when a loaded ad for this id is already cached, so a reload call for an id
        // with a ready ad does nothing.
        if (isRewardedAdAvailable(adUnitId)) { //如果该id的激励视频还是可用的
            return;
        }

        // Creates a fresh RewardedAd for each load, bound to the game activity; it enters the
        // cache only once it has loaded.
        final RewardedAd rewardedAd = new RewardedAd(ContextUtil.getGameActivity(), adUnitId);

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {

            // Only a successful load puts the ad into mRewardedAds, where getRewardedAd can find
            // it.
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
                addRewardedAd(adUnitId, rewardedAd);
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
                RunnableHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Retries this id after 120000 ms (2 * 60 * 1000) unless another load for
                        // it succeeded in the meantime; an id that keeps failing keeps retrying at
                        // that interval.
                        if (!isRewardedAdAvailable(adUnitId)) {
                            loadRewardedAd(adUnitId);
                        }
                    }
                }, 2 * 60 * 1000);
            }
        };
        // A newly constructed ad is normally not loaded, so the load request is the usual branch;
        // the else branch caches the ad directly.
        if (!rewardedAd.isLoaded()) {
            rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        } else {
            addRewardedAd(adUnitId, rewardedAd);
        }
    }

    /**
     * Reports one ad callback as a TrackEvent whose properties carry the type name, the numeric
     * action and the placement. The actions used in this class are 1 for a show or create request,
     * 2 for open failure, 3 for opened, 4 for closed, 5 for rewarded and 6 for clicked.
     */
    private void sendAdEvent(AdType adType, int adAction, String adPlacement, Integer eCode, String eMsg) {
        LyLog.d("LyAD " + adType + " adAction:" + adAction + " placement:" + adPlacement);
        //上报
        Map<String, String> properties = new ArrayMap<>();
        properties.put("adType", adType.typeName);
        properties.put("adAction", "" + adAction);
        properties.put("adPlacement", adPlacement);
        // eCode and eMsg are added only when given; a null eCode or an empty message leaves that
        // key out.
        if (eCode != null) {
            properties.put("eCode", "" + eCode);
        }
        if (!TextUtils.isEmpty(eMsg)) {
            properties.put("eMsg", eMsg);
        }
        SdkEventManager.postEvent(new TrackEvent.Builder().eventType(TrackEventType.AD_EVENT).properties(properties).build());

        // Four type and action pairs also post an AppEventsEvent with a fixed event name and its
        // token: interstitial closed, rewarded video rewarded, and clicks on either. Every other
        // pair posts only the TrackEvent.
        if (adType == AdType.INTERSTITIAL && adAction == 4) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder().context(ContextUtil.getApplicationContext())
                    .platforms("FB,Adjust,Firebase")
                    .channelId("" + AppEventsConfig.lyChannelId)
                    .eventName("interstitial_closed")
                    .eventToken(AppEventsConfig.getEventToken("interstitial_closed"))
                    .build());
        } else if (adType == AdType.REWARDEDVIDEO && adAction == 5) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder().context(ContextUtil.getApplicationContext())
                    .platforms("FB,Adjust,Firebase")
                    .channelId("" + AppEventsConfig.lyChannelId)
                    .eventName("rewardedvideo_rewarded")
                    .eventToken(AppEventsConfig.getEventToken("rewardedvideo_rewarded"))
                    .build());
        } else if (adType == AdType.INTERSTITIAL && adAction == 6) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder().context(ContextUtil.getApplicationContext())
                    .platforms("FB,Adjust,Firebase")
                    .channelId("" + AppEventsConfig.lyChannelId)
                    .eventName("interstitial_clicked")
                    .eventToken(AppEventsConfig.getEventToken("interstitial_clicked"))
                    .build());
        } else if (adType == AdType.REWARDEDVIDEO && adAction == 6) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder().context(ContextUtil.getApplicationContext())
                    .platforms("FB,Adjust,Firebase")
                    .channelId("" + AppEventsConfig.lyChannelId)
                    .eventName("rewardedvideo_clicked")
                    .eventToken(AppEventsConfig.getEventToken("rewardedvideo_clicked"))
                    .build());
        }
    }

    /**
     * Shows the entry's ad on the current activity. The callback reports through the wrapped
     * listener using the current rewardedVideoPlacementName, and it reloads the same ad unit id
     * once the ad closes or fails to show.
     */
    private void showRewardedVideoOnReady(final Map.Entry<String, RewardedAd> rewardedAdEntry) {
        RewardedAdCallback adCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                // Ad opened.
                LyLog.d("LyAD PlacementName:" + rewardedVideoPlacementName);
                adListener.onAdOpened(AdType.REWARDEDVIDEO, rewardedVideoPlacementName);
            }

            @Override
            public void onRewardedAdClosed() {
                // Ad closed.
                LyLog.d("LyAD PlacementName:" + rewardedVideoPlacementName);
                // rewarded is passed as it stands and then cleared, so a true value set by
                // onUserEarnedReward reaches only the close callback that follows it.
                adListener.onAdClosed(AdType.REWARDEDVIDEO, rewardedVideoPlacementName, rewarded);
                rewarded = false;

                // getRewardedAd already removed the shown ad from the cache, so this load refills
                // that id.
                loadRewardedAd(rewardedAdEntry.getKey());

            }

            @Override
            public void onUserEarnedReward(@NonNull RewardItem reward) {
                // User earned reward.
                LyLog.d("LyAD placement:" + rewardedVideoPlacementName);
                // The reward is not reported here; it is carried to onAdClosed, where the wrapper
                // posts action 5.
                rewarded = true;
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                // Ad failed to display
                LyLog.d("LyAD PlacementName:" + rewardedVideoPlacementName + " eCode:" + errorCode);
                // The failure is reported with an empty message; the id is reloaded below because
                // the ad has already left the cache.
                adListener.onAdOpenFailed(AdType.REWARDEDVIDEO, rewardedVideoPlacementName, errorCode, "");

                loadRewardedAd(rewardedAdEntry.getKey());
            }
        };
        rewardedAdEntry.getValue().show(ContextUtil.getCurrentActivity(), adCallback);
    }

    /**
     * 创建Banner
     */
    public void createBanner(final Activity activity, final int adWidth, final String placementName, final int position) {
        // Any call made while a banner exists counts as a retry, including the delayed retry
        // below, because destroyBanner has not yet cleared bannerAdView at this point.
        bannerRetry = null != bannerAdView;
        destroyBanner();
        bannerPlacementName = placementName;

        bannerAdView = new AdView(activity);
        // Captured so the delayed retry can tell whether this view is still the current banner.
        final AdView adView = bannerAdView;
        bannerAdView.setAdUnitId(ResourceUtil.findStringByName("admob_id_banner"));

        // Full-width banner whose gravity comes from position; it is added straight to the
        // activity decor view, so it overlays the game content.
        FrameLayout.LayoutParams report_ad_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        report_ad_params.gravity = position;

        rootView = (ViewGroup) activity.getWindow().getDecorView();
        rootView.addView(bannerAdView, report_ad_params);
        final AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getBannerSize(activity, adWidth);
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);

        bannerAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Recreates the banner after 3 minutes (180000 ms). A banner that was destroyed or
                // replaced in the meantime is not recreated.
                RunnableHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bannerAdView == adView) {
                            createBanner(activity, adWidth, placementName, position);
                        }
                    }
                }, 3 * 60 * 1000);
                LyLog.d("LyAD PlacementName:" + bannerPlacementName);

                // Only the first banner of a series reports failure; retries fail quietly and keep
                // rescheduling themselves.
                if (!bannerRetry) {
                    adListener.onAdOpenFailed(AdType.BANNER, bannerPlacementName, errorCode, "");
                }
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.

                LyLog.d("LyAD PlacementName:" + bannerPlacementName);
                adListener.onAdOpened(AdType.BANNER, bannerPlacementName);
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                LyLog.d("LyAD PlacementName:" + bannerPlacementName);
                adListener.onAdClicked(AdType.BANNER, bannerPlacementName);
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.

            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                LyLog.d("LyAD PlacementName:" + bannerPlacementName);
                adListener.onAdClosed(AdType.BANNER, bannerPlacementName, false);
            }
        });
        // Likewise, the create request event (action 1) is posted only for a banner that did not
        // replace another.
        if (!bannerRetry) {
            sendAdEvent(AdType.BANNER, 1, placementName, null, null);
        }
    }

    public void destroyBanner() {
        // Does nothing when no banner exists or rootView was never set. bannerAdView is cleared
        // only if removal and destroy both succeed; otherwise the exception is printed and the
        // field keeps the old view.
        if (bannerAdView != null && rootView != null) {
            try {
                rootView.removeView(bannerAdView);
                bannerAdView.destroy();
                bannerAdView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取APPKEY
     */
    public String getAppKey() {
        // Reads the string resource on the first call and again whenever the cached value is null
        // or empty.
        if (TextUtils.isEmpty(appKey)) {
            appKey = ResourceUtil.findStringByName("appkey_is");
        }
        return appKey;
    }

    /**
     * 获取墙的积分
     */
    public void getOfferwallCredits() {
    }

    /**
     * AdMob初始化方法
     */
    public void init(final Activity activity, String appKey, final AdListener adListener) {
        // When the resource array lists test device ids, they are applied to every later request
        // through the global request configuration.
        String[] admobTestDevices = ResourceUtil.findStringArrayByName("admobTestDevices");
        if (admobTestDevices != null && admobTestDevices.length > 0) {
            RequestConfiguration configuration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(Arrays.asList(admobTestDevices)).build();
            MobileAds.setRequestConfiguration(configuration);
        }
        // The caller's listener may be null, so each wrapper method posts its tracking event first
        // and forwards only when a listener was given; onOfferwallAdCredited is forwarded without
        // an event.
        this.adListener = new AdListener() {
            @Override
            public void onAdClosed(AdType adType, String placementName, boolean rewarded) {
                sendAdEvent(adType, 4, placementName, null, null);
                if (rewarded && adType == AdType.REWARDEDVIDEO) {
                    sendAdEvent(adType, 5, placementName, null, null);
                }
                if (adListener != null) {
                    adListener.onAdClosed(adType, placementName, rewarded);
                }
            }

            @Override
            public void onAdOpenFailed(AdType adType, String placementName, final int eCode, final String eMsg) {
                sendAdEvent(adType, 2, placementName, eCode, eMsg);
                if (adListener != null) {
                    adListener.onAdOpenFailed(adType, placementName, eCode, eMsg);
                }
            }

            @Override
            public void onAdOpened(AdType adType, String placementName) {
                sendAdEvent(adType, 3, placementName, null, null);
                if (adListener != null) {
                    adListener.onAdOpened(adType, placementName);
                }
            }

            @Override
            public void onAdClicked(AdType adType, String placementName) {
                sendAdEvent(adType, 6, placementName, null, null);
                if (adListener != null) {
                    adListener.onAdClicked(adType, placementName);
                }
            }

            @Override
            public void onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag, String placementName) {
                if (adListener != null) {
                    adListener.onOfferwallAdCredited(credits, totalCredits, totalCreditsFlag, placementName);
                }
            }
        };
        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(activity, this);
        // A failed interstitial load retries after 120000 ms, and a close reloads before reporting
        // the close, so a new interstitial is already being fetched while the game handles
        // onAdClosed.
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(ResourceUtil.findStringByName("admob_id_interstitial"));

        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The retry goes through loadInterstitial, which skips the request if an ad is
                // already loaded or loading by then.
                RunnableHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadInterstitial();
                    }
                }, 2 * 60 * 1000);
                LyLog.d("LyAD eCode:" + errorCode);
            }

            @Override
            public void onAdOpened() {
                LyLog.d("LyAD PlacementName:" + interstitialPlacementName);
                AdmobManager.this.adListener.onAdOpened(AdType.INTERSTITIAL, interstitialPlacementName);
            }

            @Override
            public void onAdLeftApplication() {
                LyLog.d("LyAD :onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                loadInterstitial();
                AdmobManager.this.adListener.onAdClosed(AdType.INTERSTITIAL, interstitialPlacementName, false);
            }

            @Override
            public void onAdClicked() {
                LyLog.d("LyAD PlacementName:" + interstitialPlacementName);
                AdmobManager.this.adListener.onAdClicked(AdType.INTERSTITIAL, interstitialPlacementName);
            }
        });
        // First loads are staggered: the interstitial and the first rewarded id load after 500 ms,
        // and the second rewarded id loads after 20000 ms, only when it is configured.
        admobRewardedId = ResourceUtil.findStringByName("admob_id_rewarded");
        admobRewardedId1 = ResourceUtil.findStringByName("admob_id_rewarded1");
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadInterstitial();

                loadRewardedAd(admobRewardedId);
            }
        }, 500);
        if (!TextUtils.isEmpty(admobRewardedId1)) {
            RunnableHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRewardedAd(admobRewardedId1);
                }
            }, 20 * 1000);
        }
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // Logs each mediation adapter's initialization status; nothing else in this class depends
        // on it.
        if (initializationStatus != null) {
            // Get map of adapter status.
            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            // Loop through adapter responses and log them.
            for (Map.Entry<String, AdapterStatus> entry : statusMap.entrySet()) {
                AdapterStatus status = entry.getValue();
                LyLog.d("adapter:" + entry.getKey() + " result:" + status.getDescription());
            }
        }
    }

    /**
     * OnResume方法
     */
    public void onResume(Activity activity) {
        // Lifecycle calls are forwarded only to IronSource; the AdMob objects here get no resume
        // or pause.
        IronSource.onResume(activity);
    }

    /**
     * OnPause方法
     */
    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }

    /**
     * 显示插屏广告
     */
    public void showInterstitial(final String placementName) {
        // Throws if init was not called.
        if (mInterstitialAd == null) {
            throw new RuntimeException("请先调用初始化方法");
        }
        // Stored before showing so the interstitial callbacks report this placement.
        interstitialPlacementName = placementName;
        // The Judger subclass supplies four hooks: judge tests whether the interstitial is loaded;
        // prepare, on its first call (times == 1), starts a load if needed and posts the show
        // request event; win shows the ad; lose reports failure with code -1.
        new Judger(false, 500, 5, false) {
            @Override
            public boolean judge() {
                return mInterstitialAd.isLoaded();
            }

            @Override
            public void prepare(int times) {
                if (times == 1) {
                    if (!mInterstitialAd.isLoaded()) {
                        loadInterstitial();
                    }
                    sendAdEvent(AdType.INTERSTITIAL, 1, placementName, null, null);
                }
            }

            @Override
            public void win() {
                mInterstitialAd.show();
            }

            @Override
            public void lose() {
                adListener.onAdOpenFailed(AdType.INTERSTITIAL, placementName, -1, "Not ready yet");
            }
        }.start();
    }

    /**
     * 显示墙
     */
    public void showOfferwall(String placementName) {
        // Only records the placement name; no offerwall is shown here.
        offerwallPlacementName = placementName;
    }

    /**
     * show RewardedVideoAd
     */
    public void showRewardedVideo(String placementName) {
        rewardedVideoPlacementName = placementName;
        // judge takes an ad out of the cache via getRewardedAd and keeps it in rewardedAdEntry for
        // win. Each successful judge call removes one loaded ad, so win must show the entry that
        // judge stored.
        new Judger(false, 500, 12, false) {
            Map.Entry<String, RewardedAd> rewardedAdEntry = null;

            @Override
            public boolean judge() {
                rewardedAdEntry = getRewardedAd();
                return rewardedAdEntry != null
                        && rewardedAdEntry.getValue() != null
                        && rewardedAdEntry.getValue().isLoaded();
            }

            @Override
            public void prepare(int times) {
                if (1 == times) {
                    sendAdEvent(AdType.REWARDEDVIDEO, 1, placementName, null, null);
                }
            }

            @Override
            public void win() {
                showRewardedVideoOnReady(rewardedAdEntry);
            }

            @Override
            public void lose() {
                // Each lose reports code -1. On every fifth lose the counter resets and both
                // rewarded ids are reloaded, the second 10000 ms after the first. A successful
                // show does not clear the counter, so the five losses need not be consecutive.
                adListener.onAdOpenFailed(AdType.REWARDEDVIDEO, placementName, -1, "Not ready yet");
                rewardedAdPlayFailTime++;
                if (rewardedAdPlayFailTime >= 5) {
                    rewardedAdPlayFailTime = 0;
                    loadRewardedAd(admobRewardedId);
                    RunnableHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // When the second id is empty, loadRewardedAd only logs an error.
                            loadRewardedAd(admobRewardedId1);
                        }
                    }, 10000);
                }
            }
        }.start();
    }

}
