/*
 * Stand-in for Google Mobile Ads (an AAR; an ad service, not rebuilt): a banner view, a plain
 * coloured strip of its size; a load reports loaded once the view is attached, or fails with the
 * network error (2) while the device has no network. A destroyed view reports nothing more.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private boolean loadRequested;
    public boolean loaded;
    public boolean destroyed;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        setMinimumHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loadRequested = true;
        if (isAttachedToWindow()) {
            post(this::reportLoaded);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadRequested && !loaded) {
            post(this::reportLoaded);
        }
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }

    private void reportLoaded() {
        if (loaded) {
            return;
        }
        NetworkInfo network = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        loaded = network != null && network.isConnected();
        loadRequested = loaded;
        if (adListener != null && loaded) {
            adListener.onAdLoaded();
        } else if (adListener != null) {
            adListener.onAdFailedToLoad(2);
        }
    }
}
