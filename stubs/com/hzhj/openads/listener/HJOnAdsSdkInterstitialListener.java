package com.hzhj.openads.listener;

import com.hzhj.openads.domain.HJAdError;

/**
 * Stand-in for the maker's ad SDK (com.hzhj.openads), which no registry serves and which is not rebuilt here.
 */
public interface HJOnAdsSdkInterstitialListener {
    void onInterstitialAdLoadError(HJAdError hjAdError, String msg);

    void onInterstitialAdLoadSuccess(String msg);

    void onInterstitialAdPlayError(HJAdError hjAdError, String msg);

    void onInterstitialAdClicked();

    void onInterstitialAdPlayStart();

    void onInterstitialAdPlayEnd();

    void onInterstitialAdClosed();
}
