/*
 * Shows an update dialog built from UpdateInfo. Accepting calls confirmListener first and then has
 * the version checker download from downloadUrl. Cancelling only calls cancelListener.
 */
package com.hzhj.libs.update;

import android.app.Activity;
import android.app.AlertDialog;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.hzhj.libs.dialog.OnCancelListener;
import com.hzhj.libs.listener.OnConfirmListener;
import com.hzhj.libs.model.UpdateInfo;

/**
 * 更新提示：确定后下载并安装新版本
 */
public class UpdateHelper {

    public static void start(final AllenVersionChecker checker, final Activity activity, final UpdateInfo updateInfo,
                             final OnConfirmListener confirmListener, final OnCancelListener cancelListener) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + updateInfo.versionName)
                .setMessage(updateInfo.content)
                .setCancelable(false)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    confirmListener.onConfirm();
                    checker.downloadOnly(UIData.create().setDownloadUrl(updateInfo.downloadUrl)).executeMission(activity);
                })
                .setNegativeButton("取消", (dialog, which) -> cancelListener.onCancel())
                .show();
    }
}
