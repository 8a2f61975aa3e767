/*
 * Stand-in for Google Mobile Ads (an AAR; an ad service, not rebuilt): the start listener.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
