/*
 * Runs one FileDownloader task and turns each event into a Message for the given Handler, so
 * updates arrive on that handler's thread. The download id in arg1 lets one handler follow several
 * downloads at once.
 */
package com.hj.huijing.utils;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * 下载文件：进度以 what=1、arg1=下载id、arg2=进度、obj=结果（完成时为文件路径，失败时为原因，进度 -1）发给 handler
 */
public class DownloadUtils {

    public static void download(Activity activity, String url, String fileName, final Handler handler) {
        String dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        BaseDownloadTask task = FileDownloader.getImpl().create(url);
        // A null or empty name keeps the name from the URL. Otherwise the given name, joined to
        // the Downloads folder, becomes the full target path.
        if (TextUtils.isEmpty(fileName)) {
            task.setPath(dir, true);   // 文件名取自地址
        } else {
            task.setPath(new File(dir, fileName).getAbsolutePath());
        }
        task.setListener(new FileDownloadSampleListener() {
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // An unknown total (0 or less) sends nothing. The long math gives 50 for 1,500,000
                // of 3,000,000 bytes.
                if (totalBytes > 0) {
                    send(task, (int) (soFarBytes * 100L / totalBytes), null);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                send(task, 100, task.getTargetFilePath());
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                send(task, -1, e.toString());
            }

            private void send(BaseDownloadTask task, int progress, Object result) {
                // Message.obtain takes a pooled message, and sendToTarget delivers it to handler.
                Message.obtain(handler, 1, task.getId(), progress, result).sendToTarget();
            }
        }).start();
    }
}
