/*
 * Stand-in for the Adjust SDK's ad id callback.
 */
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
