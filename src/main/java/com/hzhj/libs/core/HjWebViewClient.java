/*
 * Decides, for each link the page follows, whether it stays in the WebView or goes to the system.
 * It always returns true, so the WebView never loads a link on its own; a link that stays is
 * loaded explicitly.
 */
package com.hzhj.libs.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hzhj.libs.tools.Logger;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 与首页同站的 http(s) 在 WebView 中打开（只有它能调用 android 接口），其他站点和协议（tel:、应用协议）交给系统
 */
public class HjWebViewClient extends WebViewClient {

    private final Activity activity;

    public HjWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Hosts must match exactly, so a subdomain counts as another site. With an empty homeUrl
        // the home host is null, so every http(s) link that has a host leaves.
        if ((url.startsWith("http://") || url.startsWith("https://"))
                && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(AppConfig.homeUrl).getHost())) {
            view.loadUrl(url);
            return true;
        }
        try {
            // With no app to handle the link it is only logged, but it is still reported as
            // handled.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.log("no app for " + url);
        }
        return true;
    }
}
