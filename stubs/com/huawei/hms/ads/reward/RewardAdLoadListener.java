package com.huawei.hms.ads.reward;

/** Stand-in for the outside SDK's RewardAdLoadListener, not the real one: hears a rewarded ad's load. */
public interface RewardAdLoadListener {
    void onRewardAdFailedToLoad(int errorCode);
    void onRewardedLoaded();
}
