/*
 * Gives the game one shared ad entry point that forwards load and preload requests to an ad
 * plugin. The plugin comes from YZXPluginFactory with type 3, or is DefaultAd when the factory
 * returns null. It is held in one field and created by the first call to init or to any load
 * method, so calls need no fixed order. Only init passes the Application to the plugin's Init, so
 * a plugin first created by a load method never receives Init.
 */
package com.lanlevio.platfrom.core.plugin.ad;

import android.app.Application;

import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.imlp.ad.DefaultAd;

public class YZXAd {

    public static YZXAd instance;

    private YZXAdPlugin yzxAdPlugin;

    public static YZXAd getInstance(){
        if (instance == null) {
            instance = new YZXAd();
        }
        return instance;
    }

    public void init(Application app){
        // A factory result that does not implement YZXAdPlugin makes this cast throw
        // ClassCastException instead of falling back to DefaultAd.
        yzxAdPlugin = (YZXAdPlugin) YZXPluginFactory.getInstance().factoryCreated(3);
        if (null == yzxAdPlugin) {
            yzxAdPlugin = new DefaultAd();
        }
        yzxAdPlugin.Init(app,false);
    }

    public void loadAd(String gravity){
        if (null == yzxAdPlugin) yzxAdPlugin = (YZXAdPlugin) YZXPluginFactory.getInstance().factoryCreated(3);
        if (null == yzxAdPlugin) {
            yzxAdPlugin = new DefaultAd();
        }
        //加载广告
        yzxAdPlugin.loadAd(gravity);
    }

    public void loadInterstitialAd(String gravity) {
        if (null == yzxAdPlugin) yzxAdPlugin = (YZXAdPlugin) YZXPluginFactory.getInstance().factoryCreated(3);
        if (null == yzxAdPlugin) {
            yzxAdPlugin = new DefaultAd();
        }
        //加载插屏广告
        yzxAdPlugin.loadInterstitialAd(gravity);
    }

    public void preloadInterstitialAd(String adLoader) {
        if (null == yzxAdPlugin) yzxAdPlugin = (YZXAdPlugin) YZXPluginFactory.getInstance().factoryCreated(3);
        if (null == yzxAdPlugin) {
            yzxAdPlugin = new DefaultAd();
        }
        //预加载插屏广告
        yzxAdPlugin.preloadInterstitialAd(adLoader);
    }

    public void preloadAd(String adLoader) {
        if (null == yzxAdPlugin) yzxAdPlugin = (YZXAdPlugin) YZXPluginFactory.getInstance().factoryCreated(3);
        if (null == yzxAdPlugin) {
            yzxAdPlugin = new DefaultAd();
        }
        //预加载广告
        yzxAdPlugin.preloadAd(adLoader);
    }

}
