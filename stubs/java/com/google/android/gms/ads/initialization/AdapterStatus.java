/*
 * Stand-in for Google Mobile Ads (an AAR; an ad service, not rebuilt): an adapter's state.
 */
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    private final String description;

    AdapterStatus(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
