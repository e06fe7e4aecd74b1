package com.hzhj.openads.listener;

import com.hzhj.openads.domain.HJAdError;

/**
 * Stand-in for the maker's ad SDK (com.hzhj.openads), which no registry serves and which is not rebuilt here.
 */
public interface HJOnAdsSdkBannerListener {
    void onAdLoadError(HJAdError hjAdError, String msg);

    void onAdLoadSuccess(String msg);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdAutoRefreshed();

    void onAdAutoRefreshFail(HJAdError hjAdError, String msg);
}
