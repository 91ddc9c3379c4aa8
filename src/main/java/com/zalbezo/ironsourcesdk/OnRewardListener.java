package com.zalbezo.ironsourcesdk;

/**
 * Callbacks of the showRewardVideo overload without reward events: onSuccess when the show is
 * requested, onFaile when no ad is ready.
 */
public interface OnRewardListener {
    void onSuccess();
    void onFaile();
}
