package com.hzhj.openads;

/**
 * Stand-in for the maker's ad SDK (com.hzhj.openads), which no registry serves and which is not rebuilt here.
 * The stand-in grants every reward: the verification carries nothing.
 */
public class HJRewardVerify {
}
