/*
 * Lazily created singleton that looks up the type 2 plugin once in init and forwards each pay call
 * to it. init must run first: a pay made before init finds no plugin and is dropped silently.
 */
package com.lanlevio.platfrom.core.plugin.pay;

import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;

/**
 * Pay 功能模块: forwards to the type 2 plugin. Without one, pay does nothing.
 */
public class YZXPay {

    public static YZXPay instance;

    private YZXPayPlugin payPlugin;

    public static YZXPay getInstance() {
        if (null == instance) {
            instance = new YZXPay();
        }
        return instance;
    }

    public void init() {
        payPlugin = (YZXPayPlugin) YZXPluginFactory.getInstance().factoryCreated(2);
    }

    public void pay(YZXPayParams params) {
        if (null == payPlugin) {
            return;
        }
        payPlugin.pay(params);
    }
}
