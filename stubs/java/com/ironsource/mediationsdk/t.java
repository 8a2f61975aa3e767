/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: loads an interstitial (a()) or a banner.
 */
package com.ironsource.mediationsdk;

public class t {
    public static void a() {
        IronSourceObject.getInstance().loadInterstitial();
    }

    public static void a(IronSourceBannerLayout layout) {
        layout.load(null);
    }

    public static void a(IronSourceBannerLayout layout, String placement) {
        layout.load(placement);
    }
}
