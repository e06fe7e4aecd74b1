package com.hzhj.openads.listener;

import com.hzhj.openads.domain.HJAdError;

/**
 * Stand-in for the maker's ad SDK (com.hzhj.openads), which no registry serves and which is not rebuilt here.
 */
public interface HJOnAdsSdkSplashListener {
    void onSplashAdFailToLoad(HJAdError hjAdError, String msg);

    void onSplashAdSuccessLoad(String msg);

    void onSplashAdSuccessPresent();

    void onSplashAdClicked();

    void onSplashClosed();
}
