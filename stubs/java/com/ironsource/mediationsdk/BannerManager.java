/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the banner manager: destroys a banner
 * (a) and knows whether the app is in front (c_3).
 */
package com.ironsource.mediationsdk;

public class BannerManager {
    public Boolean c_3;

    public void a(IronSourceBannerLayout layout) {
        layout.destroyed = true;
    }
}
