package com.hzhj.openads;

import android.app.Activity;
import android.view.ViewGroup;

import com.hzhj.openads.domain.HJAdError;
import com.hzhj.openads.listener.HJOnAdsSdkBannerListener;
import com.hzhj.openads.req.HJBannerAdRequest;

/**
 * Stand-in for the maker's ad SDK (com.hzhj.openads), which no registry serves and which is not rebuilt here.
 * A banner is a placeholder strip in the given container.
 */
public class HJAdsSdkBanner extends HJAdsSdkBase {

    private final HJOnAdsSdkBannerListener listener;

    public HJAdsSdkBanner(Activity activity, HJOnAdsSdkBannerListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAd(HJBannerAdRequest request) {
        load(request);
    }

    @Override
    void onLoadError(HJAdError error) {
        listener.onAdLoadError(error, error.msg);
    }

    @Override
    void onLoadSuccess(String placementId) {
        listener.onAdLoadSuccess(placementId);
    }

    public void showAd(ViewGroup container) {
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        container.removeAllViews();
        container.addView(placeholder("横幅广告", 0xFF2E7D32), ViewGroup.LayoutParams.MATCH_PARENT, height);
        listener.onAdShown();
    }
}
