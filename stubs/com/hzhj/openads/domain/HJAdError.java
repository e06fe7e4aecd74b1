package com.hzhj.openads.domain;

/**
 * Stand-in for the maker's ad SDK (com.hzhj.openads), which no registry serves and which is not rebuilt here.
 */
public class HJAdError {

    public String msg;

    public HJAdError(String msg) {
        this.msg = msg;
    }
}
