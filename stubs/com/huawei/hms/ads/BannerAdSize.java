package com.huawei.hms.ads;

/** Stand-in for the outside SDK's BannerAdSize, not the real one: a banner's size. */
public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize();
}
