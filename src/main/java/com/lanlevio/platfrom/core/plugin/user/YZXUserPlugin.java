/*
 * Lists the account, sharing and web calls a channel user plugin must implement; YZXUsers calls
 * most of them, some under a different public name.
 */
package com.lanlevio.platfrom.core.plugin.user;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lanlevio.platfrom.core.plugin.YZXPlugin;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.platform.YZXCustomAction;

/**
 * User 插件接口
 * */
public interface YZXUserPlugin extends YZXPlugin {

	void openWebView(String url);

	void login();

	void changeLanguage(String language);

	/**
	 * Reached through YZXUsers.login(String), which passes its schema argument here.
	 */
	void loginCustom(String loginType);

	void logout();

	void switchLogin();

	void openFaq();

	void openFacebookHome();

	void queryAntiAddiction();

	void realNameRegister();

	/**
	 * YZXUsers.showAccountCenter ignores this boolean result.
	 */
	boolean showAccountCenter();

	void openCustom(String questXml, YZXCustomAction action);

	void shareLink(String uri);
	
	void shareLink(String title, String desc, String url);

	void sharePhoto(Bitmap bitmap);

	void sharePhoto(Bitmap bitmap, String comment);

	void shareVideo(Uri uri);

	void submitExtraData(YZXAnalyticsParams params);

	void exit();

	void queryProducts();

	void postGiftCode(String code);

	void openBindAccount();

	boolean hasBindAccount();
}
