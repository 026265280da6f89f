package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/** Stand-in for the outside SDK's AppUpdateClient, not the real one: reports no update unless a test's own call set one; the update dialog is a plain dialog. */
public class AppUpdateClient {
    /** The upgrade that checkAppUpdate reports, or null for none. Only a test sets it. */
    public static ApkUpgradeInfo upgrade = null;

    /**
     * Answers at once on the calling thread without asking any store, unlike the real client.
     */
    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        Intent data = new Intent();
        if (upgrade != null) {
            data.putExtra("updatesdk_update_info", upgrade);
        }
        callback.onUpdateInfo(data);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context)
                .setMessage("A new version is available.")
                .setCancelable(!forceUpdate)
                .setPositiveButton("Update", null)
                .show();
    }
}
