/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: holds the interstitial listener (a).
 */
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.f.k;

public class CallbackThrottler {
    private static final CallbackThrottler INSTANCE = new CallbackThrottler();
    public k a;

    public static CallbackThrottler getInstance() {
        return INSTANCE;
    }
}
