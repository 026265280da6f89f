package com.huawei.hms.analytics;

import android.content.Context;

/** Stand-in for the outside SDK's HiAnalytics, not the real one: analytics record nothing. */
public class HiAnalytics {
    /**
     * The real method returns an HiAnalyticsInstance that records events; this gives a bare
     * object.
     */
    public static HiAnalytics getInstance(Context context) {
        return new HiAnalytics();
    }
}
