package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the outside SDK's JosApps, not the real one: hands out the game SDK's clients. */
public class JosApps {
    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
