package com.hzhj.openads.req;

import java.util.Map;

/**
 * Stand-in for the maker's ad SDK (com.hzhj.openads), which no registry serves and which is not rebuilt here.
 * An ad request: placement id, user id and options.
 */
public class HJAdRequest {

    public final String placementId;
    public final String userId;
    public final Map<String, Object> options;

    public HJAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }
}
