package com.hzhj.openads;

import android.app.Activity;

import com.hzhj.openads.domain.HJAdError;
import com.hzhj.openads.listener.HJOnAdsSdkInterstitialListener;
import com.hzhj.openads.req.HJInterstitialAdRequest;

import java.util.Map;

/**
 * Stand-in for the maker's ad SDK (com.hzhj.openads), which no registry serves and which is not rebuilt here.
 * An interstitial or full-screen video "plays" at once: start, end, closed.
 */
public class HJAdsSdkInterstitial extends HJAdsSdkBase {

    private final HJInterstitialAdRequest request;
    private final HJOnAdsSdkInterstitialListener listener;

    public HJAdsSdkInterstitial(Activity activity, HJInterstitialAdRequest request, HJOnAdsSdkInterstitialListener listener) {
        super(activity);
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        load(request);
    }

    @Override
    void onLoadError(HJAdError error) {
        listener.onInterstitialAdLoadError(error, error.msg);
    }

    @Override
    void onLoadSuccess(String placementId) {
        listener.onInterstitialAdLoadSuccess(placementId);
    }

    public void show(Map<String, Object> options) {
        ready = false;
        listener.onInterstitialAdPlayStart();
        listener.onInterstitialAdPlayEnd();
        listener.onInterstitialAdClosed();
    }
}
