package com.solrovex.mncpe.free.action;

/**
 * Relays a rewarded video's open, close and reward events from AdsLoader.playRewardedVideo.
 */
public interface RewardCallback {
    void onAdOpened();

    void onAdClosed();

    void onRewarded();
}
