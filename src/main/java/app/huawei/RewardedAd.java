/*
 * Wraps a Huawei RewardAd as a plugin ad: onPause posts a load request and onResume posts a show,
 * each on the UI thread and each reporting through the AdsListener under this ad's cacheKey. The
 * rewarded flag carries whether the SDK granted a reward during the current showing into the close
 * event.
 */
package app.huawei;

import android.app.Activity;
import android.view.View;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

import app.plugin.core.AdsListener;

public class RewardedAd extends app.plugin.core.BannerAd {
    public boolean rewarded = false;
    public RewardedAd(Activity activity, View view, AdsListener listener, String adId){

        super(activity, view, listener, "reward", "huawei", adId);
        rewarded = false;
        // Only the ad object is created here; nothing loads until onPause runs.
        RewardAd ad = new RewardAd(this.activity, adId);

        setTag(ad);
    }

    @Override
    public void onPause() {
        if(tag == null)
            return;

        view.post(new Runnable() {
            @Override
            public void run() {
                RewardAd ad = (RewardAd)tag;
                AdParam adParam = new AdParam.Builder().build();
                ad.loadAd(adParam, new RewardAdLoadListener() {
                    @Override
                    public void onRewardAdFailedToLoad(int i) {
                        // The SDK error code i is passed through with a fixed message.
                        RewardedAd.this.listener.onAdsError(RewardedAd.this.cacheKey, i, "load fail!");
                    }

                    @Override
                    public void onRewardedLoaded() {
                        RewardedAd.this.listener.onAdsLoaded(RewardedAd.this.cacheKey);
                    }
                });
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

                RewardAd rewardedAd = (RewardAd)tag;

                // Showing before a load finishes reports error code -1 instead of calling show.
                if (!rewardedAd.isLoaded()) {
                    listener.onAdsError(cacheKey, -1, "show fail - ads is not loaded");
                    return;
                }

                // Reset before each show so a reward from an earlier showing cannot carry over
                // into this one's close event.
                rewarded = false;

                rewardedAd.show(activity, new RewardAdStatusListener() {
                    @Override
                    public void onRewardAdOpened() {
                        RewardedAd.this.listener.onAdsOpened(RewardedAd.this.cacheKey);
                    }

                    @Override
                    public void onRewardAdFailedToShow(int i) {
                        RewardedAd.this.listener.onAdsError(RewardedAd.this.cacheKey, i, "show fail!");
                    }

                    @Override
                    public void onRewardAdClosed() {
                        // Reports the flag as it stands at close: if the player closes before
                        // onRewarded fires, this sends false.
                        RewardedAd.this.listener.onAdsClosed(RewardedAd.this.cacheKey, RewardedAd.this.rewarded);
                    }

                    @Override
                    public void onRewarded(Reward reward) {
                        rewarded = true;
                    }
                });
            }
        });
    }
}
