/*
 * Adapts the platform analytics plugin interface to EyouSDK tracking. Only the two-argument
 * startEventAnalytics does any work; every other void callback has an empty body, and
 * isSupportMethod returns false for any name. That one method takes the server, role, level and
 * event name out of the supplied map. It passes them to EyouSDK.track against the current
 * activity, adding the signed-in user ID when YZXSDK holds a token.
 */
package com.lanlevio.game;

import android.util.Log;

import com.zalbezo.gp.EyouSDK;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsPlugin;

import java.util.Map;

public class ChannelGameTracking implements YZXAnalyticsPlugin {

    @Override
    public void pay(String orderID, double cashAmount, int gateway) {

    }

    @Override
    public void login(String userId) {
    }

    @Override
    public void logout() {
    }

    @Override
    public void levelup(int level) {

    }

    @Override
    public void payRequest(String orderID, String iapId, double currencyAmount, String currencyType) {
    }

    @Override
    public void buy(String item, int amount, double price) {

    }

    @Override
    public void use(String item, int amount, double price) {

    }

    @Override
    public void bonus(String item, int amount, double price, int bonusType) {

    }

    @Override
    public void startLevel(String levelId) {

    }

    @Override
    public void finishLevel(String levelId) {

    }

    @Override
    public void failLevel(String levelId) {

    }

    @Override
    public void startTask(String task, String taskId) {

    }

    @Override
    public void finishTask(String taskId) {

    }

    @Override
    public void failTask(String taskId) {

    }


    @Override
    public void startEventAnalytics(String eventTag, Map<String, Object> data) {
        // The map must be non-null and hold non-null serverId, roleId, roleLevel and eventName
        // values, or the toString calls here and below throw NullPointerException.
        Log.i("startEventAnalytics", data.toString());
        if (YZXSDK.getInstance().getNTToken() != null) {
            EyouSDK.getInstance().track(YZXSDK.getInstance().getActivity(), data.get("serverId").toString(),
                    data.get("roleId").toString(), YZXSDK.getInstance().getNTToken().getSdkUserID(), data.get("roleLevel").toString(), data.get("eventName").toString());
        } else {
            // Without a token the same event is still tracked, with an empty string as the user
            // ID.
            EyouSDK.getInstance().track(YZXSDK.getInstance().getActivity(), data.get("serverId").toString(),
                    data.get("roleId").toString(), "", data.get("roleLevel").toString(), data.get("eventName").toString());
        }
    }

    @Override
    public void startEventAnalytics(String eventType, String eventTag, Map<String, Object> data) {

    }

    @Override
    public boolean isSupportMethod(String name) {
        return false;
    }
}
