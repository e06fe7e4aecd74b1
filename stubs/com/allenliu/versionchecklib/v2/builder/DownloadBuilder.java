/*
 * Saves the download into the app's external Downloads directory, with FileDownloader picking the
 * file name in directory mode, and on completion starts the installer with read access granted.
 */
package com.allenliu.versionchecklib.v2.builder;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Stand-in for the version-check library's DownloadBuilder (not served): executeMission downloads the
 * APK with FileDownloader and opens the package installer on it, through the app's FileProvider
 * ("<package>.fileprovider") instead of the library's own.
 */
public class DownloadBuilder {

    private final UIData uiData;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public void executeMission(final Context context) {
        FileDownloader.getImpl().create(uiData.getDownloadUrl())
                .setPath(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), true)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        File apk = new File(task.getTargetFilePath());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk),
                                "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    }
                }).start();
    }
}
