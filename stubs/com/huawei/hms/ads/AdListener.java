package com.huawei.hms.ads;

/** Stand-in for the outside SDK's AdListener, not the real one: hears an ad's events. */
public abstract class AdListener {
    public void onAdClicked() {}
    public void onAdLeave() {}
    public void onAdClosed() {}
    public void onAdFailed(int errorCode) {}
    public void onAdLoaded() {}
    public void onAdOpened() {}
    public void onAdImpression() {}
}
