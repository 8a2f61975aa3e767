/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the banner view, a plain coloured strip;
 * once loaded and attached it reports loaded to its listener.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.f.a_2;

public class IronSourceBannerLayout extends FrameLayout {
    private a_2 bannerListener;
    private boolean loadRequested;
    public boolean loaded;
    public boolean destroyed;
    public String placement;

    public IronSourceBannerLayout(Activity activity, p size) {
        super(activity);
        setBackgroundColor(Color.rgb(0x8B, 0xC3, 0x4A));
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
    }

    public void setBannerListener(a_2 listener) {
        bannerListener = listener;
    }

    void load(String placement) {
        this.placement = placement;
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
        if (!loaded && !destroyed && bannerListener != null) {
            loaded = true;
            bannerListener.onBannerAdLoaded();
        }
    }
}
