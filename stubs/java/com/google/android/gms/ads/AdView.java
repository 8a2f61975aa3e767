/*
 * Stand-in for Google Mobile Ads (an AAR; an ad service, not rebuilt): a banner view, a plain
 * coloured strip of its size; a load reports loaded once the view is attached.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private boolean loadRequested;
    public boolean loaded;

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

    private void reportLoaded() {
        if (!loaded) {
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }
    }
}
