/*
 * Declares the ad calls YZXAd forwards to a channel plugin, including Init, which YZXAd.init calls
 * with the Application and false.
 */
package com.lanlevio.platfrom.core.plugin.ad;

import android.app.Application;

import com.lanlevio.platfrom.core.plugin.YZXPlugin;

public interface YZXAdPlugin extends YZXPlugin {

    void loadAd(String gravity);

    void loadInterstitialAd(String gravity);

    void preloadInterstitialAd(String adLoader);

    void preloadAd(String adLoader);

    void Init(Application app, boolean b);

    @Override
    boolean isSupportMethod(String methodName);
}
