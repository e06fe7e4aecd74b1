package com.hzhj.openads.req;

import java.util.Map;

/**
 * Stand-in for the maker's ad SDK (com.hzhj.openads), which no registry serves and which is not rebuilt here.
 */
public class HJInterstitialAdRequest extends HJAdRequest {

    public HJInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
