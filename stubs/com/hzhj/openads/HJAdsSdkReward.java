package com.hzhj.openads;

import android.app.Activity;

import com.hzhj.openads.domain.HJAdError;
import com.hzhj.openads.listener.HJOnAdsSdkRewardListener;
import com.hzhj.openads.req.HJRewardAdRequest;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the maker's ad SDK (com.hzhj.openads), which no registry serves and which is not rebuilt here.
 * A reward video "plays" at once: start, end, the reward with a new transaction id, closed.
 */
public class HJAdsSdkReward extends HJAdsSdkBase {

    private final HJRewardAdRequest request;
    private final HJOnAdsSdkRewardListener listener;

    public HJAdsSdkReward(Activity activity, HJRewardAdRequest request, HJOnAdsSdkRewardListener listener) {
        super(activity);
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        load(request);
    }

    @Override
    void onLoadError(HJAdError error) {
        listener.onVideoAdLoadError(error, error.msg);
    }

    @Override
    void onLoadSuccess(String placementId) {
        listener.onVideoAdLoadSuccess(placementId);
    }

    public void show(Map<String, Object> options) {
        ready = false;
        listener.onVideoAdPlayStart();
        listener.onVideoAdPlayEnd();
        listener.onVideoRewarded(UUID.randomUUID().toString(), new HJRewardVerify());
        listener.onVideoAdClosed();
    }
}
