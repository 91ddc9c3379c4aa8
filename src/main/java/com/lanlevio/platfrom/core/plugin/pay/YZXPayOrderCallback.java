package com.lanlevio.platfrom.core.plugin.pay;

/**
 * Receives the pay params, filled with the server's order, once pay/dopay/ answered 200.
 */
public interface YZXPayOrderCallback {

    void order(YZXPayParams params);
}
