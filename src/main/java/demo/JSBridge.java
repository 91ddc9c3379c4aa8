/*
 * Bridges a LayaAir script layer and the host MainActivity through static methods. Calls from
 * script are posted to a main-thread Handler and forwarded to mMainActivity, and results go back
 * through ExportJavaFunction.CallBackToJS under a name string. sdkCallJava instead parses a JSON
 * message holding "type" and "body" and dispatches on the calling thread. mMainActivity must be
 * assigned before any call, since it starts as null.
 */
package demo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge
{
	/**
	 * Bound to the main looper, so activity and UI work runs on the UI thread whatever thread the
	 * caller uses.
	 */
	static public Handler m_Handler = new Handler(Looper.getMainLooper());
	/**
	 * The host must set this field; the posted runnables use it without any null check.
	 */
	public static MainActivity mMainActivity =   null;
	public static void sdkCallJava(String msg)
	{
		try
		{
			Log.d("FunType", "showRewardVideo: " + msg);
			JSONObject jsonObject = new JSONObject(msg);
			String type =jsonObject.optString("type");
			Log.d("FunType", "sdkCallJava: " + type);
			// optString returns "" when "type" is absent, and unknown types match no case, so both
			// do nothing.
			switch (type)
			{
				case "openFacebook":
					// serverid is read as an int and turned into text: body
					// {"serverid":12,"roleid":"r1"} gives "12" and "r1", and a missing serverid
					// gives "0". A missing body makes optJSONObject return null, and the resulting
					// exception is caught below.
					mMainActivity.openFacebook(jsonObject.optJSONObject("body").optInt("serverid")+"", jsonObject.optJSONObject("body").optString("roleid"));
					break;
				case "open0GiftPack":
					mMainActivity.open0GiftPack();
					break;
				case "openFollow":
					mMainActivity.openFollow(jsonObject.optJSONObject("body").optString("platform"), jsonObject.optJSONObject("body").optString("url"));
					break;
				case "openFaq":
					mMainActivity.openFaq();
					break;
				case "openAppStoreComment":
					mMainActivity.openAppStoreComment();
					break;
				case "openMorePay":
					mMainActivity.morePay(jsonObject.optJSONObject("body").optInt("serverid")+"", jsonObject.optJSONObject("body").optString("roleid"));
					break;
			}
		}catch (Exception e)
		{
			// Malformed JSON and a missing body both end here, being printed and otherwise
			// ignored.
			e.printStackTrace();
		}
	}

	public static void javaCallSDK(String type,JSONObject stream)
	{
		// The outgoing message is {"type":type,"body":stream}. A null stream removes the "body"
		// key rather than storing null.
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject= new JSONObject();
				try {
					jsonObject.put("type", type);
					jsonObject.put("body", stream);
				} catch (JSONException ee) {
					ee.printStackTrace();
				}
				// The result goes back to the script under the callback name "javaCallSDK".
				ExportJavaFunction.CallBackToJS( JSBridge.class, "javaCallSDK", jsonObject.toString());
			}
		});
	}
	public static void login(){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.login();
			}
		});
	}
	public static void onLogin(String json){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// The login result JSON is passed through unchanged.
				ExportJavaFunction.CallBackToJS( JSBridge.class, "login", json);
			}
		});

	}
	public static void onButtonStatus(String status){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				ExportJavaFunction.CallBackToJS( JSBridge.class, "buttonStatus", status);
			}
		});
	}
	public static void logout(){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.logout();
			}
		});
	}
	public static void onLogout(){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Logout reports to the script with an empty string as its payload.
				ExportJavaFunction.CallBackToJS( JSBridge.class, "logout", "");
			}
		});
	}
	public static void switchAccount(){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.switchAccount();
			}
		});
	}
	public static void pay(String body){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
			mMainActivity.pay(body);

			}
		});
	}
	public static void submit(String info){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.submit(info);
			}
		});
	}
	public static void startTrack(String key){
		// The key is logged on the calling thread before the call is posted.
		Log.d("TAG", "startTrack: "+key);
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.startTrack(key);

			}
		});
	}
	public static void getUserIpAddressLocation(){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.getUserIpAddressLocation();
			}
		});
	}
	public static void exit(){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.exit();
			}
		});
	}
	public static void showRewardVideo(String data){
		Log.d("showRewardVideo", "showRewardVideo: "+data);
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.showRewardVideo(data);

			}
		});
	}
	/*
	* 激励视频回调
	* */
	public static void onCompleteRewardVideo(String id){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// The reward result goes back under the same "showRewardVideo" name that the
				// script used for its request.
				ExportJavaFunction.CallBackToJS( JSBridge.class, "showRewardVideo", id);
			}
		});
	}
	public static void getGameParam(){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject= new JSONObject();
				try {
					// A missing key yields "". An exception inside getMetaData yields null, and
					// putting null removes the key, so the result can lack that field.
					jsonObject.put("gameId", getMetaData(mMainActivity, "com.lanlevio.gameid"));
					jsonObject.put("channelId", getMetaData(mMainActivity, "com.lanlevio.channelid"));
				} catch (JSONException ee) {
					ee.printStackTrace();
				}
				ExportJavaFunction.CallBackToJS( JSBridge.class, "getGameParam", jsonObject.toString());
			}
		});
	}
	/**
	 * Reads an application meta-data entry and returns it as text through string concatenation, so
	 * an integer value 1001 becomes "1001". It returns "" when the entry is absent, and null only
	 * when the lookup throws.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey(key)) {
				return appInfo.metaData.get(key) + "";
			}
			return "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
