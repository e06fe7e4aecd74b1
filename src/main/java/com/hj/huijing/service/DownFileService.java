/*
 * Starts a FileDownloader task into the app's external Downloads folder and passes its progress,
 * completion and errors to one static listener. Every download shares that listener, so whichever
 * one was set last gets all events. Each event carries the caller's tag so downloads can be told
 * apart. Events are dropped while no listener is set.
 */
package com.hj.huijing.service;

import android.content.Context;
import android.os.Environment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * 下载安装包，进度和结果交给 downloadListener
 */
public class DownFileService {

    public static onDownloadListener downloadListener;

    public interface onDownloadListener {
        void onCompleted(BaseDownloadTask task);

        void onProgress(String tag, int progress);

        void onError(String tag, Throwable e);
    }

    public static void startDownload(Context context, final String tag, String url) {
        // Passing true to setPath treats the path as a directory, so FileDownloader picks the file
        // name.
        FileDownloader.getImpl().create(url)
                .setPath(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), true)
                .setTag(tag)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // A total of 0 or less means the size is unknown, so no progress is sent.
                        // The 100L keeps the product in long range: 30,000,000 of 60,000,000 bytes
                        // gives 50.
                        if (downloadListener != null && totalBytes > 0) {
                            downloadListener.onProgress(tag, (int) (soFarBytes * 100L / totalBytes));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (downloadListener != null) {
                            downloadListener.onCompleted(task);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (downloadListener != null) {
                            downloadListener.onError(tag, e);
                        }
                    }
                }).start();
    }
}
