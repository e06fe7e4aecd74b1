package com.hzhj.openads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.hzhj.openads.domain.HJAdError;
import com.hzhj.openads.listener.HJOnAdsSdkSplashListener;
import com.hzhj.openads.req.HJSplashAdRequest;

/**
 * Stand-in for the maker's ad SDK (com.hzhj.openads), which no registry serves and which is not rebuilt here.
 * A splash shows a placeholder in the given container and closes itself after a few seconds.
 */
public class HJAdsSdkSplash extends HJAdsSdkBase {

    public static final long SHOW_MILLIS = 3000;

    private final HJSplashAdRequest request;
    private final HJOnAdsSdkSplashListener listener;

    public HJAdsSdkSplash(Activity activity, HJSplashAdRequest request, HJOnAdsSdkSplashListener listener) {
        super(activity);
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        load(request);
    }

    @Override
    void onLoadError(HJAdError error) {
        listener.onSplashAdFailToLoad(error, error.msg);
    }

    @Override
    void onLoadSuccess(String placementId) {
        listener.onSplashAdSuccessLoad(placementId);
    }

    public void showAd(final ViewGroup container) {
        final View ad = placeholder("开屏广告", 0xFF1565C0);
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onSplashAdSuccessPresent();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!request.disableAutoHideAd) {
                    container.removeView(ad);
                }
                listener.onSplashClosed();
            }
        }, SHOW_MILLIS);
    }
}
