// Stand-in for the ironSource ad service (not rebuilt here). After init with an app key one
// rewarded video is ready; showing it opens, rewards and closes it at once (a "played" ad), and
// the next one is ready. Without init the show fails. The listener is told on the main thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

public class IronSource {

    private static final String TAG = "IronSourceStandIn";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static LevelPlayRewardedVideoListener listener;
    private static boolean available;
    private static int shown;
    private static Map<String, String> serverParameters = new HashMap<>();
    private static String userId;
    private static String dynamicUserId;

    public static void init(Activity activity, String appKey) {
        Log.d(TAG, "init " + appKey);
        if (!TextUtils.isEmpty(appKey)) {
            ready();
        }
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    /**
     * Does nothing in this stub, as onPause below and shouldTrackNetworkState above also do; the
     * ironSource SDK expects each activity's resume and pause to be passed to it.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener l) {
        listener = l;
    }

    public static void setRewardedVideoServerParameters(Map<String, String> parameters) {
        serverParameters = new HashMap<>(parameters);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setDynamicUserId(String id) {
        dynamicUserId = id;
    }

    public static boolean isRewardedVideoAvailable() {
        return available;
    }

    /**
     * In this stub no ad is shown: opened, rewarded and closed are reported together in one posted
     * task, and the next ad is marked ready at once. The ironSource SDK reports these as the user
     * watches an ad it has loaded.
     */
    public static void showRewardedVideo(final String placementName) {
        final AdInfo info = new AdInfo("stand-in-" + (++shown));
        if (!available) {
            post(new Runnable() {
                public void run() {
                    listener.onAdShowFailed(new IronSourceError(509, "No ads to show"), info);
                }
            });
            return;
        }
        Log.d(TAG, "show " + placementName + " for " + userId + "/" + dynamicUserId + " " + serverParameters);
        post(new Runnable() {
            public void run() {
                listener.onAdOpened(info);
                listener.onAdRewarded(new Placement(shown, placementName, "reward", 1), info);
                listener.onAdClosed(info);
            }
        });
        ready();
    }

    private static void ready() {
        available = true;
        post(new Runnable() {
            public void run() {
                listener.onAdAvailable(new AdInfo("stand-in-" + shown));
            }
        });
    }

    private static void post(final Runnable event) {
        main.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    event.run();
                }
            }
        });
    }
}
