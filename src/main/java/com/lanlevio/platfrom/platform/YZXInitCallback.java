/*
 * Implemented by the game to receive SDK outcomes, with YZXEventStatus codes wherever a method
 * takes a result. PlatformBindNT makes its calls on the main thread, though init's own failure
 * path calls onInitResult on the caller's thread.
 */
package com.lanlevio.platfrom.platform;

import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;

public interface YZXInitCallback {

    void onInitResult(int result, String msg);

    void onLoginResult(int result, NTToken ntToken);

    void onPayResult(int result, String msg);

    void onLogout();

    void onSubmitExtraDataResult(int result);

    void onExit();

    void onSwitchAccount(NTToken authResult);

    void onCustomResult(String type, String data);

    void onCloseWebView();

    void onADResult(int result,String msg);

    void onShareSuccess();

    /**
     * 查询商品回调
     *
     * @param result
     */
    void onProductQueryResult(List<NTProductQueryResult> result);

}
