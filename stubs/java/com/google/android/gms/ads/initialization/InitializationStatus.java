/*
 * Stand-in for Google Mobile Ads (an AAR; an ad service, not rebuilt): the adapters' states.
 */
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {
    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return Collections.singletonMap("com.google.android.gms.ads.MobileAds", new AdapterStatus("Ready"));
    }
}
