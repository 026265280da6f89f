package com.huawei.hms.ads.reward;

/** Stand-in for the outside SDK's RewardAdStatusListener, not the real one: hears a rewarded ad's show. */
public interface RewardAdStatusListener {
    void onRewardAdOpened();
    void onRewardAdFailedToShow(int errorCode);
    void onRewardAdClosed();
    void onRewarded(Reward reward);
}
