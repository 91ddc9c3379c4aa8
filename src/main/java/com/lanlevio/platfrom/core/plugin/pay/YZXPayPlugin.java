package com.lanlevio.platfrom.core.plugin.pay;

import com.lanlevio.platfrom.core.plugin.YZXPlugin;

/**
 * Pay 插件接口: the channel's class for YZXPluginFactory type 2 implements it.
 */
public interface YZXPayPlugin extends YZXPlugin {

    void pay(YZXPayParams params);
}
