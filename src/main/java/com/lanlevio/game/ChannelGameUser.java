/*
 * Implements the platform user plugin by handing login, account switch, logout, role data
 * submission, exit and FAQ to the SDKUtils singleton. The share, bind, web view and other optional
 * entries have empty bodies, and all three boolean queries return false. Building an instance
 * calls SDKUtils.init, so EyouSDK setup and lifecycle forwarding are started whenever the platform
 * creates this plugin, before any other call on it.
 */
package com.lanlevio.game;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;
import com.lanlevio.platfrom.platform.YZXCustomAction;

public class ChannelGameUser implements YZXUserPlugin {

    public ChannelGameUser() {
        // Runs the SDK setup once per plugin instance; init has no guard, so a second instance
        // would run it again on the shared singleton.
        SDKUtils.getInstance().init();
    }

    @Override
    public void login() {
        SDKUtils.getInstance().login();
    }

    @Override
    public void switchLogin() {
        // Switching only turns off EyouSDK auto-login; unlike logout it does not notify YZXSDK.
        SDKUtils.getInstance().switchAccount();
    }

    @Override
    public void logout() {
        SDKUtils.getInstance().logout();
    }

    @Override
    public void submitExtraData(YZXAnalyticsParams data) {
        SDKUtils.getInstance().submit(data);
    }

    @Override
    public void exit() {
        SDKUtils.getInstance().exit();
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void openBindAccount() {

    }

    @Override
    public boolean hasBindAccount() {
        return false;
    }

    @Override
    public void shareLink(String url) {

    }

    @Override
    public void shareLink(String url, String quote, String contentURL) {

    }

    @Override
    public void sharePhoto(Bitmap image) {

    }

    @Override
    public void sharePhoto(Bitmap image, String caption) {

    }

    @Override
    public void shareVideo(Uri videoURL) {

    }

    @Override
    public void openFacebookHome() {

    }

    @Override
    public void openFaq() {
        SDKUtils.getInstance().showFaq();
    }

    @Override
    public void changeLanguage(String language) {

    }

    @Override
    public void openCustom(String action, YZXCustomAction customAction) {

    }

    @Override
    public void loginCustom(String loginType) {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void openWebView(String url) {

    }

    @Override
    public void queryProducts() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void postGiftCode(String code) {

    }

    @Override
    public boolean isSupportMethod(String name) {
        return false;
    }
}
