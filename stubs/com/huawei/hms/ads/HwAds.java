package com.huawei.hms.ads;

import android.content.Context;

/** Stand-in for the outside SDK's HwAds, not the real one: ad SDK init does nothing. */
public class HwAds {
    public static void init(Context context) {}
}
