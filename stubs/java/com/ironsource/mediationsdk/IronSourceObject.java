/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the SDK's state and ad units. After
 * init a rewarded video loads by itself and the offerwall is available; an interstitial loads on
 * request (t.a()). Showing a ready ad reports opened, then closed (a rewarded video reports its
 * reward first, the offerwall its credits), uses the ad up, and a rewarded video loads again.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.c.b;
import com.ironsource.mediationsdk.c.d;
import com.ironsource.mediationsdk.e.i;
import com.ironsource.mediationsdk.e.l;

public class IronSourceObject {
    private static final IronSourceObject INSTANCE = new IronSourceObject();
    private static final int OFFERWALL_CREDITS = 10;

    public ad a;
    public r b_3;
    public v c_3;
    public BannerManager d_3;
    public final d e_3 = d.a();
    public final ListenersWrapper f_3 = new ListenersWrapper();
    public ServerResponse g_3;
    public Activity h_2;
    public Boolean i;
    public Activity j;
    public u k_2;
    public boolean n;
    public ad q;
    public r r;
    public boolean s;
    public boolean t_2;

    public boolean debug;
    public String userId;
    public String dynamicUserId;
    public boolean consent;
    public String appKey;
    private boolean rewardedVideoAvailable;
    private boolean interstitialReady;
    private int pendingCredits;
    private int totalCredits;

    public static IronSourceObject getInstance() {
        return INSTANCE;
    }

    public void a(boolean debug) {
        this.debug = debug;
    }

    public void g(String userId) {
        this.userId = userId;
    }

    public void c(String dynamicUserId) {
        this.dynamicUserId = dynamicUserId;
    }

    public void b(boolean consent) {
        this.consent = consent;
    }

    /**
     * Init with the app key: every ad unit becomes initiated, a rewarded video loads.
     */
    public void a(Activity activity, String appKey) {
        this.appKey = appKey;
        j = activity;
        MediationInitializer.getInstance().state = MediationInitializer.a_2.INITIATED;
        a = new ad();
        b_3 = new r();
        c_3 = new v();
        d_3 = new BannerManager();
        g_3 = new ServerResponse();
        loadRewardedVideo();
        f_3.post(() -> f_3.c_3.onOfferwallAvailable(true));
    }

    private boolean initiated() {
        return MediationInitializer.getInstance().a() == MediationInitializer.a_2.INITIATED;
    }

    private void loadRewardedVideo() {
        f_3.post(() -> {
            rewardedVideoAvailable = true;
            f_3.a.onRewardedVideoAvailabilityChanged(true);
        });
    }

    void loadInterstitial() {
        if (!initiated()) {
            return;
        }
        f_3.post(() -> {
            interstitialReady = true;
            f_3.b.onInterstitialAdReady();
        });
    }

    /** whether the rewarded video unit finished init */
    public boolean j() {
        return initiated();
    }

    /** the default rewarded video placement */
    public l h() {
        return new l("DefaultRewardedVideo");
    }

    /** whether a rewarded video is ready */
    public boolean i() {
        return rewardedVideoAvailable;
    }

    /** shows a rewarded video */
    public void d(final String placement) {
        if (!rewardedVideoAvailable) {
            f_3.onRewardedVideoAdShowFailed(new b(509, "No ads to show"));
            return;
        }
        rewardedVideoAvailable = false;
        f_3.post(() -> {
            f_3.a.onRewardedVideoAvailabilityChanged(false);
            f_3.a.onRewardedVideoAdOpened();
            f_3.a.onRewardedVideoAdStarted();
            f_3.a.onRewardedVideoAdEnded();
            f_3.a.onRewardedVideoAdRewarded(new l(placement));
            f_3.a.onRewardedVideoAdClosed();
        });
        loadRewardedVideo();
    }

    /** whether the interstitial unit finished init */
    public boolean m() {
        return initiated();
    }

    /** the default interstitial placement */
    public i k() {
        return new i("DefaultInterstitial");
    }

    /** whether an interstitial is ready */
    public boolean l() {
        return interstitialReady;
    }

    /** shows an interstitial */
    public void e(String placement) {
        if (!interstitialReady) {
            f_3.onInterstitialAdShowFailed(new b(509, "No ads to show"));
            return;
        }
        interstitialReady = false;
        f_3.post(() -> {
            f_3.b.onInterstitialAdOpened();
            f_3.b.onInterstitialAdShowSucceeded();
            f_3.b.onInterstitialAdClosed();
        });
    }

    /** whether the offerwall unit finished init */
    public boolean n() {
        return initiated();
    }

    /** shows the offerwall: the user earns credits there */
    public void f(String placement) {
        if (!initiated() || TextUtils.isEmpty(placement)) {
            f_3.onOfferwallShowFailed(new b(509, "Offerwall placement missing"));
            return;
        }
        f_3.post(() -> {
            f_3.c_3.onOfferwallOpened();
            pendingCredits += OFFERWALL_CREDITS;
            reportCredits();
            f_3.c_3.onOfferwallClosed();
        });
    }

    /**
     * Reports the credits not reported yet; they count as reported once the listener takes them.
     */
    void reportCredits() {
        if (pendingCredits > 0) {
            totalCredits += pendingCredits;
            if (f_3.c_3.onOfferwallAdCredited(pendingCredits, totalCredits, false)) {
                pendingCredits = 0;
            } else {
                totalCredits -= pendingCredits;
            }
        }
    }
}
