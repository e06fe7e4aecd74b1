package com.hzhj.openads.req;

import java.util.Map;

/**
 * Stand-in for the maker's ad SDK (com.hzhj.openads), which no registry serves and which is not rebuilt here.
 */
public class HJSplashAdRequest extends HJAdRequest {

    public boolean disableAutoHideAd;

    public HJSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }

    // true: the app hides the splash itself when onSplashClosed comes
    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }
}
