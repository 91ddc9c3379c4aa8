package com.lanlevio.platfrom.core.itf;

import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;

/**
 * 游戏客户端回调接口
 */
public interface YZXSDKListener {

    /**
     * 支付、登陆、初始化之后的回调
     * @param resultCode 回调状态码
     * @param msg 回调信息
     */
    void onResult(int resultCode, String msg);

    /**
     * 切换账号的回调
     * @param userID  切换账号的用户ID
     */
    void onSwitchAccount(String userID);

    /**
     * No-argument overload; implementers must provide both versions of onSwitchAccount.
     */
    void onSwitchAccount();

    /**
     * Payment outcomes arrive here, separately from onResult.
     */
    void onPayResult(int resultCode, String msg);

    /**
     * 注销切换账号之后的回调
     */
    void onLogout();

    /**
     * 登录结果的回调
     */
    void onLoginResult(NTToken token);

    /**
     * Takes the same NTToken type as onLoginResult.
     */
    void onAuthResult(NTToken token);

    /**
     * 关闭WebView之后的回调
     */
    void onCloseWebView();

    /**
     * 查询商品数据回调
     * @param list
     */
    void onProductQueryResult(List<NTProductQueryResult> list);

    /**
     * 分享成功以后的回调
     */
    void onShareSuccess();
}
