package com.hzhj.openads.listener;

import com.hzhj.openads.HJRewardVerify;
import com.hzhj.openads.domain.HJAdError;

/**
 * Stand-in for the maker's ad SDK (com.hzhj.openads), which no registry serves and which is not rebuilt here.
 */
public interface HJOnAdsSdkRewardListener {
    void onVideoAdLoadError(HJAdError hjAdError, String msg);

    void onVideoAdLoadSuccess(String msg);

    void onVideoAdPlayError(HJAdError hjAdError, String msg);

    void onVideoAdClicked();

    void onVideoRewarded(String msg, HJRewardVerify hjRewardVerify);

    void onVideoAdPlayStart();

    void onVideoAdPlayEnd();

    void onVideoAdClosed();
}
