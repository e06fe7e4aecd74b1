/*
 * Connects a page's file inputs and loading progress to MainActivity. Both file-chooser entry
 * points store the page's callback in a public activity field and open the same system picker with
 * request code 0. The activity's result handling later returns the chosen file. Progress drives
 * the activity's progress bar.
 */
package com.hj.huijing.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 页面选择文件和加载进度
 */
public class MyWebChromeClient extends WebChromeClient {

    private final MainActivity activity;

    public MyWebChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        activity.filePathCallback = valueCallback;
        openPicker();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        activity.filePathCallbacks = valueCallback;
        openPicker();
        return true;
    }

    private void openPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), 0);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // 100 means the page has finished loading, so the bar is hidden; any lower value shows the
        // bar at that value.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }
}
