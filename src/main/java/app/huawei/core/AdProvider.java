/*
 * Defines the factory hooks that GameLifecycleListener walks in registration order: initPlatform
 * once per launch, then a create method for each createAds call, where the first non-null BannerAd
 * wins. The defaults decline everything, so a subclass overrides only the ad types it supports and
 * still returns null for provider names it does not handle.
 */
package app.huawei.core;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.plugin.core.AdsListener;
import app.plugin.core.BannerAd;

/**
 * Base ad provider. Subclasses handle their own platform and provider names; for any other name
 * these do nothing and return null.
 */
public class AdProvider {
    public Activity activity = null;
    public View view = null;
    public FrameLayout layout = null;

    public AdProvider(Activity activity, View view, FrameLayout layout) {
        this.activity = activity;
        this.view = view;
        this.layout = layout;
    }

    public void initPlatform(String platform) {}

    public BannerAd createRewardedAd(Activity activity, View view, AdsListener listener, String adProvider, String adId) {
        return null;
    }

    public BannerAd createBannerAd(Activity activity, View view, AdsListener listener, String adProvider, String adId, int width, int height, int x, int y) {
        return null;
    }

    public BannerAd createInterstitialAd(Activity activity, View view, AdsListener listener, String adProvider, String adId) {
        return null;
    }
}
