/*
 * One shared instance that sets up the utility library and FileDownloader. init must run before
 * either library is used, and the cast needs the application context to be the Application, as it
 * is in a running app.
 */
package com.hzhj.libs.core;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * 初始化各库
 */
public class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Utils.init((Application) context.getApplicationContext());
        FileDownloader.setup(context);
    }
}
