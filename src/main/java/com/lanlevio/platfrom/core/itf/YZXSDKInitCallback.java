package com.lanlevio.platfrom.core.itf;

/**
 * Told by YZXSDK when comm/init/ answered 200 (after the notice, if the answer carried one).
 */
public interface YZXSDKInitCallback {

    void initSuc();
}
