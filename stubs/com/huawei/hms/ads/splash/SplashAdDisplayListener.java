package com.huawei.hms.ads.splash;

/** Stand-in for the outside SDK's SplashAdDisplayListener, not the real one: hears a splash ad's display. */
public abstract class SplashAdDisplayListener {
    public void onAdShowed() {}
    public void onAdClick() {}
}
