/*
 * Lists the analytics calls a channel plugin must implement. YZXAnalytics forwards each of its
 * public methods to the method of the same name here, except startEvent, which maps to the two
 * startEventAnalytics overloads.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

import com.lanlevio.platfrom.core.plugin.YZXPlugin;

import java.util.Map;

/**
 * Analytics 插件接口
 * */
public interface YZXAnalyticsPlugin extends YZXPlugin {

	/**
	 * This label form is the one YZXAnalytics.startEvent(event, label, params) calls.
	 */
	void startEventAnalytics(String event, String label, Map<String, Object> params);

	void startEventAnalytics(String event, Map<String, Object> params);

	void startLevel(String level);

	void failLevel(String level);

	void finishLevel(String level);

	void startTask(String task, String taskId);

	void failTask(String task);

	void finishTask(String task);
	
	void payRequest(String orderID,String iapId,double currencyAmount,String currencyType);

	void pay(String orderID, double cashAmount, int gateway);

	void buy(String item, int amount, double price);

	void use(String item, int amount, double price);

	void bonus(String item, int amount, double price, int bonusType);

	void login(String serverId);

	void logout();

	void levelup(int level);
}
