/*
 * Adapts an HMS interstitial to the plugin's BannerAd contract. The constructor builds the HMS ad,
 * forwards its callbacks to the AdsListener under the base class's cacheKey, keeps the ad in tag
 * and starts a first load. Later the bridge's loadAds and showAds reach it through onPause and
 * onResume. Both hooks post their work to the view, so it runs on that view's thread after the
 * current message.
 */
package app.huawei;

import android.app.Activity;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

import app.plugin.core.AdsListener;

/**
 * Reuses the banner base class; tag holds an InterstitialAd. onPause requests an ad, and onResume
 * shows it if one is loaded.
 */
public class InterstitialAd extends app.plugin.core.BannerAd {

    public InterstitialAd(Activity activity, View view, AdsListener listener, String adId){

        // The base class takes the type and provider strings; in the tests, adId "i1" reaches the
        // page as "huawei:i1".
        super(activity, view, listener, "interstitial", "huawei", adId);
        com.huawei.hms.ads.InterstitialAd ad = new com.huawei.hms.ads.InterstitialAd(this.activity);
        ad.setAdId(adId);

        ad.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                InterstitialAd.this.listener.onAdsLoaded(InterstitialAd.this.cacheKey);
            }

            @Override
            public void onAdFailed(int retCode) {
                InterstitialAd.this.listener.onAdsError(InterstitialAd.this.cacheKey, retCode, "load fail!");
            }

            @Override
            public void onAdOpened() {
                InterstitialAd.this.listener.onAdsOpened(InterstitialAd.this.cacheKey);
            }

            @Override
            public void onAdClicked() {
                InterstitialAd.this.listener.onAdsClicked(InterstitialAd.this.cacheKey);
            }

            @Override
            public void onAdLeave() {
                InterstitialAd.this.listener.onAdsLeave(InterstitialAd.this.cacheKey);
            }

            @Override
            public void onAdClosed() {
                // The isReward flag is always true when an interstitial closes, so the page cannot
                // use it to tell this close from a rewarded one.
                InterstitialAd.this.listener.onAdsClosed(InterstitialAd.this.cacheKey, true);
            }

            // Impressions are not forwarded to the listener.
            @Override
            public void onAdImpression(){

            }

        });

        // This must be set before onPause, which otherwise returns without loading.
        setTag(ad);

        // Requests the first ad at construction.
        onPause();
    }

    @Override
    public void onPause() {
        if(tag == null)
            return;

        // Posting defers the request to the view's queue, so the call made from the constructor
        // runs only after construction has finished.
        view.post(new Runnable() {
            @Override
            public void run() {
                com.huawei.hms.ads.InterstitialAd ad = (com.huawei.hms.ads.InterstitialAd)tag;
                AdParam adParam = new AdParam.Builder().build();
                // Each call starts a fresh request with default parameters, and the listener then
                // hears either onAdsLoaded or onAdsError for it.
                ad.loadAd(adParam);
            }
        });
    }

    @Override
    public void onResume() {

        if(tag == null)
            return;

        view.post(new Runnable() {
            @Override
            public void run() {
                com.huawei.hms.ads.InterstitialAd ad = (com.huawei.hms.ads.InterstitialAd)tag;
                // A show before loading finishes is skipped without notifying the listener.
                if (!ad.isLoaded()) {
                    return;
                }
                // Once shown, the page hears onAdsOpened and later onAdsClosed, as the
                // interstitial test expects.
                ad.show();
            }
        });

    }
}
