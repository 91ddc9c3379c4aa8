/*
 * At process start, decides through GameIdConstant whether to bring up the Adjust attribution SDK.
 * When it does, it builds a config whose callbacks only log, then starts the SDK and sends consent
 * options. It then sets the push token saved by a previous run, tracks a start-up event and
 * registers lifecycle callbacks that report each Activity resume and pause to Adjust. When
 * GameIdConstant says not to, none of this Adjust setup runs, including the lifecycle callbacks.
 */
package com.zalbezo.gp.application;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeferredDeeplinkResponseListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.zalbezo.eyousdklib.R;
import com.zalbezo.gp.adjust.GameIdConstant;
import com.zalbezo.gp.utils.LogUtil;
import com.zalbezo.gp.utils.SpConstants;

/**
 * EyouSDK 公用应用
 */
public class EGameApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // BaseApplication's setup runs before GameIdConstant or Adjust are touched.
        super.onCreate();
        GameIdConstant gameIdConstant = GameIdConstant.INSTANCE;
        // Must run before isAdjustModel is queried on the next line.
        gameIdConstant.init();
        // A true result skips initAdjust; Adjust is started only when this returns false.
        if (gameIdConstant.isAdjustModel(this)) {
            LogUtil.d("Not initAdjust");
        } else {
            LogUtil.d("initAdjust");
            initAdjust();
        }
    }

    //adjust
    private void initAdjust() {
        // The app token and the environment both come from string resources, so a build switches
        // between them by resource values alone.
        String appToken = getString(R.string.adjust_token);
        String environment = getString(R.string.adjust_mode);
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        config.setLogLevel(LogLevel.VERBOSE);

        // This callback and the others registered below only write to the log and change no state.
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                LogUtil.d("Attribution callback called!");
                LogUtil.d("Attribution: " + attribution.toString());
            }
        });
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                LogUtil.d("Event success callback called!");
                LogUtil.d("Event success data: " + eventSuccessResponseData.toString());
            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                LogUtil.d("Event failure callback called!");
                LogUtil.d("Event failure data: " + eventFailureResponseData.toString());
            }
        });
        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {
                LogUtil.d("Session success callback called!");
                LogUtil.d("Session success data: " + sessionSuccessResponseData.toString());
            }
        });
        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {
                LogUtil.d("Session failure callback called!");
                LogUtil.d("Session failure data: " + sessionFailureResponseData.toString());
            }
        });
        config.setOnDeferredDeeplinkResponseListener(new OnDeferredDeeplinkResponseListener() {
            @Override
            public boolean launchReceivedDeeplink(Uri deeplink) {
                LogUtil.d("Deferred deep link callback called!");
                LogUtil.d("Deep link URL: " + deeplink);
                // Returning true lets the Adjust SDK open the deferred deep link itself.
                return true;
            }
        });
        // Allows tracked data to keep being sent while the app is in the background.
        config.enableSendingInBackground();
        // Started once the config holds every setting above.
        Adjust.initSdk(config);

        // The null argument leaves the overall sharing switch unchanged, so only the granular
        // options added below are sent.
        AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(null);
        // Three granular options are set under the "google_dma" partner key, each with the value
        // "1".
        adjustThirdPartySharing.addGranularOption("google_dma", "eea", "1");
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", "1");
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", "1");
        Adjust.trackThirdPartySharing(adjustThirdPartySharing);
        // The device's push token is the Firebase token stored at an earlier start (none before it).
        Adjust.setPushToken(getSharedPreferences(SpConstants.SP_NAME, MODE_PRIVATE).getString(SpConstants.FCM_TOKEN, null), this);
        // The event token is read from resources, so each build can map the start-up event to its
        // own token.
        String adjustCode = getResources().getString(R.string.adjust_sdk_init);
        AdjustEvent event = new AdjustEvent(adjustCode);
        Adjust.trackEvent(event);
        LogUtil.d("Adjust track 打点 , Event:sdk_init ,adjustCode:" + adjustCode);
        // Registered only on this path, so the resume and pause forwarding below happens only when
        // Adjust was started.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    //adjust lifecycle callbacks
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Private, so only the enclosing application class can create it, once, in initAdjust.
         */
        private AdjustLifecycleCallbacks() {
        }

        /**
         * Paired with onPause below, so Adjust counts the app as in use only while one of its
         * Activities is in the foreground.
         */
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        /**
         * The remaining lifecycle events are not needed for Adjust session tracking and are left
         * empty.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
