package com.huawei.hms.ads;

import android.content.Context;

/** Stand-in for the outside SDK's InterstitialAd, not the real one: a blank interstitial; a load reports loaded, and show opens and closes it. */
public class InterstitialAd {
    private AdListener listener = new AdListener() {};
    private boolean loaded = false;

    public InterstitialAd(Context context) {}

    public void setAdId(String adId) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds at once; the real ad loads asynchronously and may fail.
     */
    public void loadAd(AdParam param) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
