package com.huawei.openalliance.ad.inter;

import android.content.Context;

/** Stand-in for the outside SDK's HiAd, not the real one: ad SDK init does nothing. */
public class HiAd {
    public static HiAd getInstance(Context context) {
        return new HiAd();
    }

    /**
     * Does nothing here; the SDK sets up its logging.
     */
    public void initLog(boolean enable, int level) {}
}
