/*
 * Exposes the channel user features (login, logout, sharing, web pages and account binding)
 * through one shared object that forwards each call to a user plugin. init or earlyInit fills the
 * plugin from YZXPluginFactory type 1, falling back to DefaultUser, so one of them must run first.
 * Before that, void methods do nothing and the boolean queries return false. Some public names
 * differ from the plugin calls they reach, such as login(String) to loginCustom and
 * showAuthentication to realNameRegister.
 */
package com.lanlevio.platfrom.core.plugin.user;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.imlp.user.DefaultUser;
import com.lanlevio.platfrom.platform.YZXCustomAction;

/**
 * User 功能模块
 * */
public class YZXUsers {

	public static YZXUsers instance;
	
	/**
	 * Null until init or earlyInit runs; every method tests it before forwarding.
	 */
	private YZXUserPlugin userPlugin;
	
	public static YZXUsers getInstance(){
		if (null == instance) {
			instance = new YZXUsers();
		}
		return instance;
	}
	
	public void init(){
		userPlugin = (YZXUserPlugin) YZXPluginFactory.getInstance().factoryCreated(1);
		if (null ==userPlugin) {
			userPlugin = new DefaultUser();
		}
	}

	/**
	 * Returns false before initialization, otherwise whatever the plugin reports for that method
	 * name.
	 */
	public boolean isSupport(String methodName) {
		if (null == userPlugin) {
			return false;
		}
		return userPlugin.isSupportMethod(methodName);
	}
	
	public void login(){
		if (null == userPlugin) {
			return ;
		}
		userPlugin.login();
	}
	
	public void openWebView(String uri){
		if (null == userPlugin) {
			return ;
		}
		userPlugin.openWebView(uri);
	}

	public void changeLanguage(String language){
		if (null == userPlugin) {
			return ;
		}
		userPlugin.changeLanguage(language);
	}

	public void login(String schema){
		if (null == userPlugin) {
			return ;
		}
		userPlugin.loginCustom(schema);
	}

	public void switchLogin(){
		if (null == userPlugin) {
			return ;
		}
		userPlugin.switchLogin();
	}
	
	/**
	 * Callers cannot see the plugin's boolean result because this method returns void.
	 */
	public void showAccountCenter(){
		if (userPlugin == null) {
			return;
		}
		userPlugin.showAccountCenter();
	}

	public void showAuthentication(){
		if (userPlugin == null) {
			return;
		}
		userPlugin.realNameRegister();
	}

	public void logout(){
		if (userPlugin == null) {
			return;
		}
		userPlugin.logout();
	}
	
	public void openCustom(String questXml, YZXCustomAction action){
		if (userPlugin == null) {
			return;
		}
		userPlugin.openCustom(questXml, action);
	}
	
	public void shareLink(String uri){
		if (userPlugin == null) {
			return;
		}
		userPlugin.shareLink(uri);
	}

	public void openFaq(){
		if (userPlugin == null) {
			return;
		}
		userPlugin.openFaq();
	}

	public void sharePhoto(Bitmap bitmap){
		if (userPlugin == null) {
			return;
		}
		userPlugin.sharePhoto(bitmap);
	}
	
	public void shareVideo(Uri uri){
		if (userPlugin == null) {
			return;
		}
		userPlugin.shareVideo(uri);
	}

	public void openFacebookHome(){
		if (userPlugin == null) {
			return;
		}
		userPlugin.openFacebookHome();
	}
	
	public void exit(){
		if (userPlugin == null) {
			return;
		}
		userPlugin.exit();
	}

	public void postGiftCode(String code){
		if (userPlugin == null) {
			return;
		}
		userPlugin.postGiftCode(code);
	}
	
	public void submitExtraData(YZXAnalyticsParams params){
		if (userPlugin == null) {
			return;
		}
		userPlugin.submitExtraData(params);
	}

	public void sharePhoto(Bitmap bitmap, String comment){
		if (userPlugin == null) {
			return;
		}
		userPlugin.sharePhoto(bitmap, comment);
	}
	
	public void shareLink(String title, String content, String url){
		if (userPlugin == null) {
			return;
		}
		userPlugin.shareLink(title, content, url);
	}

	public void openBindAccount(){
		if (userPlugin == null) {
			return;
		}
		userPlugin.openBindAccount();
	}
	
	/**
	 * Returns false both when no plugin is set and when the plugin reports no bound account, so
	 * callers cannot tell the two cases apart.
	 */
	public boolean hasBindAccount(){
		if (userPlugin == null) {
			return false;
		}
		return userPlugin.hasBindAccount();
	}

	/**
	 * Does the same work as init; calling both, or either one twice, replaces the plugin with a
	 * new instance from the factory.
	 */
	public void earlyInit() {
		userPlugin = (YZXUserPlugin) YZXPluginFactory.getInstance().factoryCreated(1);
		if (null ==userPlugin) {
			userPlugin = new DefaultUser();
		}
	}
}
