/*
 * Channel pay plugin that hands every pay request straight to SDKUtils and reports support for no
 * optional method.
 */
package com.lanlevio.game;

import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayPlugin;

public class ChannelGamePay implements YZXPayPlugin {

    @Override
    public void pay(YZXPayParams params) {
        SDKUtils.getInstance().pay(params);
    }

    @Override
    public boolean isSupportMethod(String name) {
        return false;
    }
}
