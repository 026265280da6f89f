package com.huawei.hms.ads.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

/** Stand-in for the outside SDK's BannerView, not the real one: a blank banner; every load reports loaded, and destroy takes it off the screen. */
public class BannerView extends View {
    private AdListener listener = new AdListener() {};

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {}

    public void setBannerAdSize(BannerAdSize size) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Never fails and ignores the ad id and size; the real banner loads asynchronously.
     */
    public void loadAd(AdParam param) {
        listener.onAdLoaded();
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
