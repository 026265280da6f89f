package com.huawei.hms.api;

import android.app.Application;

/** Stand-in for the outside SDK's HuaweiMobileServicesUtil, not the real one: the services do nothing with the application. */
public class HuaweiMobileServicesUtil {
    public static void setApplication(Application application) {}
}
