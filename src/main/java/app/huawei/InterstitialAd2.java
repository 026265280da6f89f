package app.huawei;

import android.app.Activity;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

import app.plugin.core.AdsListener;

/**
 * Reuses the banner base class; tag holds an InterstitialAd. onPause requests an ad, and onResume
 * shows it if one is loaded.
 */
public class InterstitialAd2 extends app.plugin.core.BannerAd {

    public InterstitialAd2(Activity activity, View view, AdsListener listener, String adId){

        super(activity, view, listener, "interstitial", "huawei", adId);
        InterstitialAd ad = new InterstitialAd(this.activity);
        ad.setAdId(adId);

        ad.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                InterstitialAd2.this.listener.onAdsLoaded(InterstitialAd2.this.cacheKey);
            }

            @Override
            public void onAdFailed(int retCode) {
                InterstitialAd2.this.listener.onAdsError(InterstitialAd2.this.cacheKey, retCode, "load fail!");
            }

            @Override
            public void onAdOpened() {
                InterstitialAd2.this.listener.onAdsOpened(InterstitialAd2.this.cacheKey);
            }

            @Override
            public void onAdClicked() {
                InterstitialAd2.this.listener.onAdsClicked(InterstitialAd2.this.cacheKey);
            }

            @Override
            public void onAdLeave() {
                InterstitialAd2.this.listener.onAdsLeave(InterstitialAd2.this.cacheKey);
            }

            @Override
            public void onAdClosed() {
                InterstitialAd2.this.listener.onAdsClosed(InterstitialAd2.this.cacheKey, true);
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

        view.post(new Runnable() {
            @Override
            public void run() {
                InterstitialAd ad = (InterstitialAd)tag;
                AdParam adParam = new AdParam.Builder().build();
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
                InterstitialAd ad = (InterstitialAd)tag;
                // A show before loading finishes is skipped without notifying the listener.
                if (!ad.isLoaded()) {
                    return;
                }
                ad.show();
            }
        });

    }
}
