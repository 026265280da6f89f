/*
 * Registers the application instance with the Huawei Mobile Services utility when the process
 * starts.
 */
package com.velvono.sudoku.cn.huawei;

import android.app.Application;

import com.huawei.hms.api.HuaweiMobileServicesUtil;

public class AirgameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        HuaweiMobileServicesUtil.setApplication(this);
    }
}
