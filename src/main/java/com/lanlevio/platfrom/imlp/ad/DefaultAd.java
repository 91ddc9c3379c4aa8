/*
 * Fallback ad plugin in which every call only writes a debug line with the method name and its
 * argument. Because isSupportMethod answers false for every name, callers that check support first
 * skip the optional methods.
 */
package com.lanlevio.platfrom.imlp.ad;

import android.app.Application;

import com.lanlevio.platfrom.core.plugin.ad.YZXAdPlugin;
import com.lanlevio.platfrom.log.YZXSDKLogger;

/**
 * Ad plugin used when the channel has none: it shows no ads and only logs each call.
 */
public class DefaultAd implements YZXAdPlugin {

    @Override
    public void loadAd(String gravity) {
        YZXSDKLogger.d("DefaultAd loadAd", gravity);
    }

    @Override
    public void loadInterstitialAd(String gravity) {
        YZXSDKLogger.d("DefaultAd loadInterstitialAd", gravity);
    }

    @Override
    public void preloadInterstitialAd(String adLoader) {
        YZXSDKLogger.d("DefaultAd preloadInterstitialAd", adLoader);
    }

    @Override
    public void preloadAd(String adLoader) {
        YZXSDKLogger.d("DefaultAd preloadAd", adLoader);
    }

    /**
     * Both the Application and the flag are ignored.
     */
    @Override
    public void Init(Application app, boolean b) {
        YZXSDKLogger.d("DefaultAd Init");
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
