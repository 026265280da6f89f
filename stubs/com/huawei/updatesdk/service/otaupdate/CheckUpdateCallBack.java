/*
 * Receives update-check results and store error codes.
 */
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

/** Stand-in for the outside SDK's CheckUpdateCallBack, not the real one: hears the update check. */
public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent data);
    void onMarketInstallInfo(Intent data);
    void onMarketStoreError(int responseCode);
    void onUpdateStoreError(int responseCode);
}
