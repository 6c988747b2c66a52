// Stand-in for the HMS app update client: the store has a newer version only when a test sets one.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {

    private static ApkUpgradeInfo storeUpdate;

    public static void setStoreUpdate(ApkUpgradeInfo info) {
        storeUpdate = info;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent();
        if (storeUpdate != null) {
            intent.putExtra("updatesdk_update_info", storeUpdate);
        }
        callBack.onUpdateInfo(intent);
    }

    /**
     * forceUpdate is ignored here, unlike HMS, where a forced update dialog can't be skipped.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context).setTitle("Update").setMessage("Version " + info.getVersion() + " is available")
                .setPositiveButton("OK", null).show();
    }
}
