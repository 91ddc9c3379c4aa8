/*
 * Callbacks for one rewarded-video show: the reward is granted, it fails with a message, or the ad
 * is closed.
 */
package com.zalbezo.ironsourcesdk;

public interface OnAdRewardListener {
    void onSuccess();
    /**
     * Receives either the localized no-ad string or the SDK's show-failure message.
     */
    void onFaile(String s);
    void onFinish();
}
