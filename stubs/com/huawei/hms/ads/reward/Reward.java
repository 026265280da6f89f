package com.huawei.hms.ads.reward;

/** Stand-in for the outside SDK's Reward, not the real one: a reward. */
public class Reward {
}
