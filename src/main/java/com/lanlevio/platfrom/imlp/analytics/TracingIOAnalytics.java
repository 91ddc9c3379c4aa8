/*
 * Fallback analytics plugin that turns each event call into one debug line. The method name comes
 * first and every argument follows, with numbers and maps converted through String.valueOf. Unlike
 * the ad fallback, isSupportMethod answers true for every name, so callers that check support
 * route every optional analytics method here too.
 */
package com.lanlevio.platfrom.imlp.analytics;

import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsPlugin;
import com.lanlevio.platfrom.log.YZXSDKLogger;

import java.util.Map;

/**
 * Analytics plugin used when the channel has none: it traces every event to the SDK log.
 */
public class TracingIOAnalytics implements YZXAnalyticsPlugin {

    /**
     * Joins the parts with single spaces, so pay("A1", 6.0, 2) becomes trace("pay", "A1", "6.0",
     * "2") and logs "pay A1 6.0 2".
     */
    private void trace(String... parts) {
        YZXSDKLogger.d(parts);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void startEventAnalytics(String event, String label, Map<String, Object> params) {
        // String.valueOf turns a null map into "null" instead of failing, and a filled map prints
        // as {key=value}.
        trace("event", event, label, String.valueOf(params));
    }

    @Override
    public void startEventAnalytics(String event, Map<String, Object> params) {
        trace("event", event, String.valueOf(params));
    }

    @Override
    public void startLevel(String level) {
        trace("startLevel", level);
    }

    @Override
    public void failLevel(String level) {
        trace("failLevel", level);
    }

    @Override
    public void finishLevel(String level) {
        trace("finishLevel", level);
    }

    @Override
    public void startTask(String task, String taskId) {
        trace("startTask", task, taskId);
    }

    @Override
    public void failTask(String task) {
        trace("failTask", task);
    }

    @Override
    public void finishTask(String task) {
        trace("finishTask", task);
    }

    @Override
    public void payRequest(String orderID, String iapId, double currencyAmount, String currencyType) {
        // Amounts are doubles, so a whole amount of 6 prints as "6.0".
        trace("payRequest", orderID, iapId, String.valueOf(currencyAmount), currencyType);
    }

    @Override
    public void pay(String orderID, double cashAmount, int gateway) {
        trace("pay", orderID, String.valueOf(cashAmount), String.valueOf(gateway));
    }

    @Override
    public void buy(String item, int amount, double price) {
        trace("buy", item, String.valueOf(amount), String.valueOf(price));
    }

    @Override
    public void use(String item, int amount, double price) {
        trace("use", item, String.valueOf(amount), String.valueOf(price));
    }

    @Override
    public void bonus(String item, int amount, double price, int bonusType) {
        trace("bonus", item, String.valueOf(amount), String.valueOf(price), String.valueOf(bonusType));
    }

    @Override
    public void login(String serverId) {
        trace("login", serverId);
    }

    @Override
    public void logout() {
        // Only the method name is logged, since there is no argument.
        trace("logout");
    }

    @Override
    public void levelup(int level) {
        trace("levelup", String.valueOf(level));
    }
}
