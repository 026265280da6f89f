package com.huawei.hms.iap;

import android.app.Activity;

/** Stand-in for the outside SDK's Iap, not the real one: hands out the billing client. */
public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
