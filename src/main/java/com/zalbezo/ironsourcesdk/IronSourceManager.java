package com.zalbezo.ironsourcesdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps the static IronSource rewarded video API. The SDK holds one rewarded video listener, so
 * events go to whichever listener was registered last: the wrapper from setRewardedVideoListener
 * or the one from the OnAdRewardListener overload of showRewardVideo.
 */
public class IronSourceManager {
	private static IronSourceManager instance;
	public final static String TAG = "IronSourceLog_8.1.0";

	/**
	 * Lazy creation; the null check is repeated under the class lock so two racing callers still
	 * create only one instance.
	 */
	public static IronSourceManager getInstance() {
		if (instance==null) {
			synchronized (IronSourceManager.class) {
				if (instance==null) {
					instance = new IronSourceManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Reads IRON_APP_KEY from the manifest meta-data and starts the SDK without registering any
	 * rewarded video listener.
	 */
	public void init(Activity activity) {
		Log.d(TAG, "IronSourceManager init");
		IntegrationHelper.validateIntegration(activity);
		String appKey = "";
		// Only NameNotFoundException is handled here; on it the key stays unset and the SDK is
		// still initialised.
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			appKey = info.metaData.getString("IRON_APP_KEY");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.d(TAG, "APP_KEY未配置");
		}
		Log.d(TAG, "广告APP_KEY为" + appKey);
		Log.d(TAG, "initIronSource " + appKey);
		// Set before IronSource.init so the SDK starts with client-side reward callbacks enabled.
		SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
		IronSource.init(activity, appKey);
		IronSource.shouldTrackNetworkState(activity, true);
	}

	/**
	 * Same steps as init(Activity), plus registration of the wrapper listener.
	 */
	public void init(Activity activity, LevelPlayRewardedVideoListener rewardedVideoListener){
		IntegrationHelper.validateIntegration(activity);
		String appKey = "";
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			appKey = info.metaData.getString("IRON_APP_KEY");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.d(TAG, "APP_KEY未配置");
		}
		Log.d(TAG, "广告APP_KEY为" + appKey);
		Log.d(TAG, "initIronSource " + appKey);
		// Registered before IronSource.init so availability events raised while the SDK starts
		// reach the listener.
		setRewardedVideoListener(rewardedVideoListener);
		SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
		IronSource.init(activity, appKey);
		IronSource.shouldTrackNetworkState(activity, true);
	}

	/**
	 * The passed listener may be null; every event is still logged. A later call here, or the
	 * OnAdRewardListener overload of showRewardVideo, replaces this wrapper in the SDK.
	 */
	public void setRewardedVideoListener(LevelPlayRewardedVideoListener rewardedVideoListener) {
		IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
			/**
			 * Invoked when a rewarded video becomes available.
			 */
			@Override
			public void onAdAvailable(AdInfo adInfo) {
				Log.d(TAG, "onAdAvailable");
				Log.d(TAG, "adInfo ab:" + adInfo.getAb());
				Log.d(TAG, "adInfo network:" + adInfo.getAdNetwork());
				Log.d(TAG, "adInfo adUnit:" + adInfo.getAdUnit());
				Log.d(TAG, "adInfo country:" + adInfo.getCountry());
				Log.d(TAG, "adInfo auctionId:" + adInfo.getAuctionId());
				Log.d(TAG, "adInfo encryptedCPM:" + adInfo.getEncryptedCPM());
				Log.d(TAG, "adInfo instanceId:" + adInfo.getInstanceId());
				Log.d(TAG, "adInfo instanceName:" + adInfo.getInstanceName());
				if (rewardedVideoListener != null) {
					rewardedVideoListener.onAdAvailable(adInfo);
				}
			}

			/**
			 * Invoked when no rewarded video is available.
			 */
			@Override
			public void onAdUnavailable() {
				Log.d(TAG, "onAdUnavailable");
				if (rewardedVideoListener != null) {
					rewardedVideoListener.onAdUnavailable();
				}
			}

			/**
			 * Invoked when the Rewarded Video ad view has opened.
			 * Your Activity will lose focus. Please avoid performing heavy
			 * tasks till the video ad will be closed.
			 */
			@Override
			public void onAdOpened(AdInfo adInfo) {
				Log.d(TAG, "onAdOpened");
				if (rewardedVideoListener != null) {
					rewardedVideoListener.onAdOpened(adInfo);
				}
			}

			/**
			 * Invoked when Rewarded Video call to show a rewarded video has failed
			 * IronSourceError contains the reason for the failure.
			 */
			@Override
			public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
				Log.d(TAG, "onAdShowFailed:" + ironSourceError.getErrorMessage());
				if (rewardedVideoListener != null) {
					rewardedVideoListener.onAdShowFailed(ironSourceError, adInfo);
				}
			}

			/**
			 * Invoked when the user clicks the ad.
			 */
			@Override
			public void onAdClicked(Placement placement, AdInfo adInfo) {
				Log.d(TAG, "onAdClicked");
				if (rewardedVideoListener != null) {
					rewardedVideoListener.onAdClicked(placement, adInfo);
				}
			}

			/**
			 * Invoked when the user completed the video and should be rewarded.
			 * If using server-to-server callbacks you may ignore this events and wait for
			 * the callback from the  ironSource server.
			 *
			 * @param placement the Placement the user completed a video from.
			 */
			@Override
			public void onAdRewarded(Placement placement, AdInfo adInfo) {
				Log.d(TAG, "onAdRewarded");
				Log.d(TAG, "placement rewardName:" + placement.getRewardName());
				Log.d(TAG, "placement rewardAmount:" + placement.getRewardAmount());
				Log.d(TAG, "placement placementId:" + placement.getPlacementId());
				Log.d(TAG, "placement placementName:" + placement.getPlacementName());
				if (rewardedVideoListener != null) {
					rewardedVideoListener.onAdRewarded(placement, adInfo);
				}
			}

			/**
			 * Invoked when the user is about to return to the application after closing
			 * the ad video.
			 */
			@Override
			public void onAdClosed(AdInfo adInfo) {
				Log.d(TAG, "onAdClosed");
				if (rewardedVideoListener != null) {
					rewardedVideoListener.onAdClosed(adInfo);
				}
			}
		});
	}

	/**
	 * Sets the server callback parameters and user id without showing an ad. This map holds only
	 * game_id, server_id and role_id. Each showRewardVideo call builds its own map, which also
	 * carries os_type and place_name.
	 */
	public void initServiceInfo(Activity context, String serverId, String roleId, String sdkuid){
		Log.d(TAG, "initServiceInfo");
		Map<String, String> serviceInfo = new HashMap<String, String>();
					// 可选的服务端回调参数
		String eyouGameId = context.getResources().getString(R.string.zalbezo_id);
		serviceInfo.put("game_id", eyouGameId);        // eyou 游戏 id
		serviceInfo.put("server_id", serverId);         // eyou 服务器 id

		serviceInfo.put("role_id", roleId);           // eyou 角色 id
		Log.d(TAG, "showRewardVideo initServiceInfo");
		Log.d(TAG, "showRewardVideo gameId:" + eyouGameId);
		Log.d(TAG, "showRewardVideo serverId:" + serverId);
		Log.d(TAG, "showRewardVideo roleid:" + roleId);

		IronSource.setRewardedVideoServerParameters(serviceInfo);
		IronSource.setUserId(sdkuid);
		IronSource.setDynamicUserId(sdkuid);
		Log.d(TAG, serviceInfo.toString());
	}

	public void onResume(Activity activity) {
		Log.d(TAG, "onResume");
		IronSource.onResume(activity);
	}

	//ironsource暂停回调
	public void onPause(Activity activity) {
		Log.d(TAG, "onPause");
		IronSource.onPause(activity);
	}

	/**
	 * The logged value comes from a separate availability check, so it can differ from the value
	 * returned.
	 */
	public boolean isRewardedVideoAvailable() {
		Log.d(TAG, "isRewardedVideoAvailable " + IronSource.isRewardedVideoAvailable());
		return IronSource.isRewardedVideoAvailable();
	}

	/**
	 * onSuccess fires as soon as the show is requested, not when a reward is granted. onFaile
	 * fires only when no ad is ready. Reward and close events reach only the listener registered
	 * through setRewardedVideoListener.
	 */
	public void showRewardVideo(Activity context, String serverId, String roleId, String sdkuid, String placementName, OnRewardListener onRewardListener){
		Map<String, String> serviceInfo = new HashMap<String, String>();
					// 可选的服务端回调参数
		String eyouGameId = context.getResources().getString(R.string.zalbezo_id);
		serviceInfo.put("game_id", eyouGameId);        // {int} eyou 游戏 id
		serviceInfo.put("server_id", serverId);         // {String} eyou 服务器 id
		serviceInfo.put("role_id", roleId);           // {String} eyou 角色 id
		serviceInfo.put("os_type", "1");  // {int} 操作系统，1为 Android，2为 ios，0为未知

		serviceInfo.put("place_name", placementName);     //{String} 标识广告的唯一字段
		Log.d(TAG, "showRewardVideo OnRewardListener");
		Log.d(TAG, "showRewardVideo gameId:" + eyouGameId);
		Log.d(TAG, "showRewardVideo serverId:" + serverId);
		Log.d(TAG, "showRewardVideo roleid:" + roleId);
		Log.d(TAG, "showRewardVideo sdkuid:" + sdkuid);
		Log.d(TAG, "showRewardVideo placementName:" + placementName);

		// Set before showRewardedVideo so this show carries the current role, user and placement.
		IronSource.setRewardedVideoServerParameters(serviceInfo);
		IronSource.setUserId(sdkuid);
		IronSource.setDynamicUserId(sdkuid);
		Log.d(TAG, "showRewardVideo placementName" + placementName);
		if (IronSource.isRewardedVideoAvailable()) {
			IronSource.showRewardedVideo(placementName);

			onRewardListener.onSuccess();
			Log.d(TAG, "showRewardVideo 播放正常");
		} else {
			// onFaile runs before the toast, so the caller is told even if both toast attempts
			// throw.
			onRewardListener.onFaile();
			Log.d(TAG, "showRewardVideo 广告未加载 ");
			try {
				Log.d(TAG, "没有广告观看");
				Toast.makeText(context,  context.getResources().getString(R.string.ad_not), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				// Called off the main thread: show the toast on the main thread
				context.runOnUiThread(() -> Toast.makeText(context,  context.getResources().getString(R.string.ad_not), Toast.LENGTH_SHORT).show());
			}
		}
	}

	/**
	 * Same flow with no callback to the caller. The outcome is visible only through a listener
	 * registered by setRewardedVideoListener.
	 */
	public void showRewardVideo(Activity context, String serverId, String roleId, String sdkuid, String placementName){
		Map<String, String> serviceInfo = new HashMap<String, String>();
		// 可选的服务端回调参数
		String eyouGameId = context.getResources().getString(R.string.zalbezo_id);
		serviceInfo.put("game_id", eyouGameId);        // {int} eyou 游戏 id
		serviceInfo.put("server_id", serverId);         // {String} eyou 服务器 id
		serviceInfo.put("role_id", roleId);           // {String} eyou 角色 id
		serviceInfo.put("os_type", "1");  // {int} 操作系统，1为 Android，2为 ios，0为未知

		serviceInfo.put("place_name", placementName);     //{String} 标识广告的唯一字段
		Log.d(TAG, "showRewardVideo noListener");
		Log.d(TAG, "showRewardVideo gameId:" + eyouGameId);
		Log.d(TAG, "showRewardVideo serverId:" + serverId);
		Log.d(TAG, "showRewardVideo roleid:" + roleId);
		Log.d(TAG, "showRewardVideo sdkuid:" + sdkuid);
		Log.d(TAG, "showRewardVideo placementName:" + placementName);

		IronSource.setRewardedVideoServerParameters(serviceInfo);
		IronSource.setUserId(sdkuid);
		IronSource.setDynamicUserId(sdkuid);
		if (IronSource.isRewardedVideoAvailable()) {
			IronSource.showRewardedVideo(placementName);

			Log.d(TAG, "showRewardVideo 播放正常");
		} else {
			Log.d(TAG, "showRewardVideo 广告未加载 ");
			try {
				Toast.makeText(context,  context.getResources().getString(R.string.ad_not), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				// Called off the main thread: show the toast on the main thread
				context.runOnUiThread(() -> Toast.makeText(context,  context.getResources().getString(R.string.ad_not), Toast.LENGTH_SHORT).show());
			}
		}
	}

	/**
	 * onRewardVideoListener must be non-null because it is called without a check. This overload
	 * replaces any listener set by setRewardedVideoListener or init, and the replacement stays in
	 * place for every later show. onSuccess means rewarded, onFaile carries the show error
	 * message, and onFinish means the ad was closed.
	 */
	public void showRewardVideo(Activity context, String serverId, String roleId, String sdkuid,  String placementName, OnAdRewardListener onRewardVideoListener){
		Map<String, String> serviceInfo = new HashMap<String, String>();
		// 可选的服务端回调参数
		String eyouGameId = context.getResources().getString(R.string.zalbezo_id);
		serviceInfo.put("game_id", eyouGameId);        // {int} eyou 游戏 id
		serviceInfo.put("server_id", serverId);         // {String} eyou 服务器 id
		serviceInfo.put("role_id", roleId);           // {String} eyou 角色 id
		serviceInfo.put("os_type", "1");  // {int} 操作系统，1为 Android，2为 ios，0为未知

		serviceInfo.put("place_name", placementName);     // {String} 标识广告的唯一字段
		Log.d(TAG, "showRewardVideo OnAdRewardListener");
		Log.d(TAG, "showRewardVideo gameId:" + eyouGameId);
		Log.d(TAG, "showRewardVideo serverId:" + serverId);
		Log.d(TAG, "showRewardVideo roleid:" + roleId);
		Log.d(TAG, "showRewardVideo placementName:" + placementName);

		IronSource.setRewardedVideoServerParameters(serviceInfo);
		IronSource.setUserId(sdkuid);
		IronSource.setDynamicUserId(sdkuid);
		Log.d(TAG, "showRewardVideo placementName" + placementName);
		if (IronSource.isRewardedVideoAvailable()) {
			IronSource.showRewardedVideo(placementName);
			Log.d(TAG, "showRewardVideo 播放正常");
		} else {
			Log.d(TAG, "showRewardVideo 广告未加载 ");
			onRewardVideoListener.onFaile(context.getResources().getString(R.string.ad_not));
			try {
				Log.d(TAG, "没有广告观看1");
				Toast.makeText(context,  context.getResources().getString(R.string.ad_not), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				// Called off the main thread: show the toast on the main thread
				context.runOnUiThread(() -> Toast.makeText(context,  context.getResources().getString(R.string.ad_not), Toast.LENGTH_SHORT).show());
			}
		}

		// Registered after the show request. Availability, open and click events are only logged
		// and are not passed to the caller.
		IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
			/**
			 * Invoked when a rewarded video becomes available.
			 */
			@Override
			public void onAdAvailable(AdInfo adInfo) {
				Log.d(TAG, "onAdAvailable");
				Log.d(TAG, "adInfo ab:" + adInfo.getAb());
				Log.d(TAG, "adInfo network:" + adInfo.getAdNetwork());
				Log.d(TAG, "adInfo adUnit:" + adInfo.getAdUnit());
				Log.d(TAG, "adInfo country:" + adInfo.getCountry());
				Log.d(TAG, "adInfo auctionId:" + adInfo.getAuctionId());
				Log.d(TAG, "adInfo encryptedCPM:" + adInfo.getEncryptedCPM());
				Log.d(TAG, "adInfo instanceId:" + adInfo.getInstanceId());
				Log.d(TAG, "adInfo instanceName:" + adInfo.getInstanceName());
			}

			/**
			 * Invoked when no rewarded video is available.
			 */
			@Override
			public void onAdUnavailable() {
				Log.d(TAG, "onAdUnavailable");
			}

			/**
			 * Invoked when the Rewarded Video ad view has opened.
			 * Your Activity will lose focus. Please avoid performing heavy
			 * tasks till the video ad will be closed.
			 */
			@Override
			public void onAdOpened(AdInfo adInfo) {
				Log.d(TAG, "onAdOpened");
			}

			/**
			 * Invoked when Rewarded Video call to show a rewarded video has failed
			 * IronSourceError contains the reason for the failure.
			 */
			@Override
			public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
				Log.d(TAG, "onAdShowFailed:" + ironSourceError.getErrorMessage());
				onRewardVideoListener.onFaile(ironSourceError.getErrorMessage());
			}

			/**
			 * Invoked when the user clicks the ad.
			 */
			@Override
			public void onAdClicked(Placement placement, AdInfo adInfo) {
				Log.d(TAG, "onAdClicked");
			}

			/**
			 * Invoked when the user completed the video and should be rewarded.
			 * If using server-to-server callbacks you may ignore this events and wait for
			 * the callback from the  ironSource server.
			 *
			 * @param placement the Placement the user completed a video from.
			 */
			@Override
			public void onAdRewarded(Placement placement, AdInfo adInfo) {
				Log.d(TAG, "onAdRewarded");
				Log.d(TAG, "placement rewardName:" + placement.getRewardName());
				Log.d(TAG, "placement rewardAmount:" + placement.getRewardAmount());
				Log.d(TAG, "placement placementId:" + placement.getPlacementId());
				Log.d(TAG, "placement placementName:" + placement.getPlacementName());
				onRewardVideoListener.onSuccess();
			}

			/**
			 * Invoked when the user is about to return to the application after closing
			 * the ad video.
			 */
			@Override
			public void onAdClosed(AdInfo adInfo) {
				Log.d(TAG, "onAdClosed");
				onRewardVideoListener.onFinish();
			}
		});
	}
}
