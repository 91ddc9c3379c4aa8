/*
 * Implements YZXUserPlugin with test behaviour, and every result goes back through the YZXSDK
 * singleton. Constructing it reports init success at once. login shows MfLoginDialog, and its
 * callback turns the chosen uid and adult value into an NTToken for onLoginResult. Most other
 * calls either show a toast through tip or do nothing. Each dialog and toast is shown on
 * YZXSDK.getInstance().getActivity(), so these methods rely on the activity that YZXSDK holds.
 */
package com.lanlevio.platfrom.imlp.user;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanlevio.platfrom.core.YZXEventStatus;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.platform.YZXCustomAction;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.platfrom.view.ui.MfLoginDialog;

public class DefaultUser implements YZXUserPlugin {

    /**
     * The init result is sent to YZXSDK from the constructor, before it returns, so creating the
     * object is the whole setup step.
     */
    public DefaultUser() {
        YZXSDKLogger.d("DefaultUser");
        YZXSDK.getInstance().onResult(YZXEventStatus.CODE_INIT_SUC);
    }

    @Override
    public void changeLanguage(String gameLanguage) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Answers true for any name, including the methods below whose bodies are empty, so a
        // caller that checks support first will still reach those no-op calls.
        return true;
    }

    @Override
    public void login() {
        YZXSDKLogger.d("未实现渠道具体逻辑 此为测试登录界面 ");
        // 测试登录界面: 返回的 uid 同时作为 sdkUserID 和 openid
        MfLoginDialog.showDialog(YZXSDK.getInstance().getActivity(), new MfLoginDialog.LoginCallback() {
            @Override
            public void login(int adult,String uid) {
                // Only sdkUserID, anti-addiction status and openid are set, and the adult value
                // from the dialog passes through unchanged as the anti-addiction status.
                NTToken token = new NTToken();
                token.setSdkUserID(uid);
                token.setAntiAddictionStatus(adult);
                token.setOpnenid(uid);
                // The token is reported from inside the dialog callback, so login() itself returns
                // before any token exists.
                YZXSDK.getInstance().onLoginResult(token);
            }
        });
    }

    @Override
    public void loginCustom(String loginType) {

    }

    @Override
    public void switchLogin() {
        // Skips the dialog and reports a token with a fixed sdkUserID; unlike login(), it sets
        // neither openid nor anti-addiction status.
        NTToken token = new NTToken();
        token.setSdkUserID("2105c4a9fb441eaed10da29ad2eda4ae");
        YZXSDK.getInstance().onLoginResult(token);

    }

    @Override
    public boolean showAccountCenter() {
        tip("调用[个人中心]接口成功");
        return true;
    }

    @Override
    public void logout() {
        // The SDK hears about the logout before the toast is shown.
        YZXSDK.getInstance().onLogout();
        tip("调用[登出接口]接口成功");
    }

    @Override
    public boolean hasBindAccount() {
        return false;
    }

    @Override
    public void openBindAccount() {
    }

    @Override
    public void submitExtraData(YZXAnalyticsParams analyticsParams) {
        // TextUtils.isEmpty treats both null and "" as missing, so data without an openid only
        // shows a toast and returns without calling submitInfo or onResult; analyticsParams itself
        // must be non-null, as getOpenid is called on it directly.
        if (TextUtils.isEmpty(analyticsParams.getOpenid())) {
            Toast.makeText(YZXSDK.getInstance().getActivity(), "请先登陆", Toast.LENGTH_LONG).show();
            return;
        }
        // The data is handed to YZXSDK before the result code is reported.
        YZXSDK.getInstance().submitInfo(analyticsParams);
        YZXSDK.getInstance().onResult(4);
    }

    @Override
    public void exit() {
        // Only reports CODE_EXIT; nothing here closes the activity.
        YZXSDK.getInstance().onResult(YZXEventStatus.CODE_EXIT);
    }

    @Override
    public void realNameRegister() {
        tip("游戏中暂时不需要调用该接口");
    }

    @Override
    public void queryAntiAddiction() {
        tip("游戏中暂时不需要调用该接口");
    }

    @Override
    public void openCustom(String customName, YZXCustomAction action) {
    }

    @Override
    public void openFacebookHome() {
    }

    @Override
    public void openFaq() {

    }


    @Override
    public void openWebView(String url) {
    }

    @Override
    public void shareLink(String contentUrl) {
    }

    @Override
    public void shareLink(String contentUrl, String contentTitle, String contentDescription) {
    }

    @Override
    public void sharePhoto(Bitmap image) {
    }

    @Override
    public void sharePhoto(Bitmap image, String contentUrl) {

    }

    @Override
    public void shareVideo(Uri videoUri) {
    }

    /**
     * Shows msg as a long toast on the SDK's activity; Toast.makeText needs a thread with a
     * Looper, normally the main thread, so every method that calls tip shares that requirement.
     */
    private void tip(String msg) {
        Toast.makeText(YZXSDK.getInstance().getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void postGiftCode(String code) {
        tip("调用[上传礼包兑换码]接口成功");
    }

    @Override
    public void queryProducts() {
        tip("调用[商品查询]接口成功");
    }
}
