package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import com.huawei.hms.ads.AdParam;

/** Stand-in for the outside SDK's RewardAd, not the real one: a blank rewarded ad; a load reports loaded, and show opens, rewards and closes it. */
public class RewardAd {
    private boolean loaded = false;

    public RewardAd(Context context, String adId) {}

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        loaded = true;
        listener.onRewardedLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Rewards at once without playback; the real ad rewards only after viewing.
     */
    public void show(Activity activity, RewardAdStatusListener listener) {
        loaded = false;
        listener.onRewardAdOpened();
        listener.onRewarded(new Reward());
        listener.onRewardAdClosed();
    }
}
