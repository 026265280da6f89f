/*
 * Extends the core ad provider with Huawei support: any platform or provider string equal to
 * "huawei" is handled here, and every other value falls through to the superclass. Each ad factory
 * first asks the AdEnabledChecker about its ad type and returns null when that type is disabled,
 * so callers must handle a null ad. The SDK setup runs at most once per provider instance, guarded
 * by sdkInitialized.
 */
package app.huawei;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.HwAds;
import com.huawei.openalliance.ad.inter.HiAd;

import app.huawei.core.AdProvider;
import app.plugin.core.AdsListener;
import app.plugin.core.BannerAd;

public class HuaweiAdProvider extends AdProvider {

    public AdEnabledChecker permissionChecker = null;
    public boolean sdkInitialized = false;

    public HuaweiAdProvider(Activity activity, View view, FrameLayout layout, AdEnabledChecker permissionChecker){
        super(activity, view, layout);
        this.permissionChecker = permissionChecker;
    }

    @Override
    public void initPlatform(String platform) {
        // String equality is case-sensitive, so "Huawei" goes to the superclass.
        if(platform.equals("huawei")) {

            if (!sdkInitialized) {

                HwAds.init(activity);

                HiAd.getInstance(activity).initLog(false, 4);

                // Setting the flag only after both calls means an exception in either leaves it
                // false, so a later call tries the setup again.
                sdkInitialized = true;
            }
        }
        else
        {
            super.initPlatform(platform);
        }
    }

    @Override
    public BannerAd createRewardedAd(Activity activity, View view, AdsListener listener, String adProvider, String adId) {
        if(adProvider.equals("huawei")) {

            // The checker is asked with the key "reward", "banner" or "interstitial" depending on
            // the factory.
            if(!permissionChecker.isAdEnabled("reward"))
                return null;

            return new app.huawei.RewardedAd(activity, view, listener, adId);
        }
        else
        {
            return super.createRewardedAd(activity, view, listener, adProvider, adId);
        }
    }

    @Override
    public BannerAd createBannerAd(Activity activity, View view, AdsListener listener,String adProvider, String adId, int width, int height, int x, int y) {
        if(adProvider.equals("huawei")) {

            if(!permissionChecker.isAdEnabled("banner"))
                return null;

            return new app.huawei.BannerAd(activity, view, listener, adId, width, height, x, y);
        }
        else
        {
            return super.createBannerAd(activity, view, listener, adProvider, adId, width, height, x, y);
        }
    }

    @Override
    public BannerAd createInterstitialAd(Activity activity, View view, AdsListener listener, String adProvider, String adId) {
        if(adProvider.equals("huawei")) {

            if(!permissionChecker.isAdEnabled("interstitial"))
                return null;

            return new InterstitialAd(activity, view, listener, adId);
        }
        else
        {
            return super.createInterstitialAd(activity, view, listener, adProvider, adId);
        }
    }

}
