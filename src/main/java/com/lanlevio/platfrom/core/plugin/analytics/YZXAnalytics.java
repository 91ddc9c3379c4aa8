/*
 * Forwards game analytics events (level, task, payment, item and session) to one analytics plugin
 * shared through a singleton. init asks YZXPluginFactory for type 4 and falls back to
 * TracingIOAnalytics when that returns null, so after init the plugin field is never null. Each
 * forwarding method checks the field first and silently drops the event if init has not run yet.
 * Events sent before init are lost rather than queued.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.imlp.analytics.TracingIOAnalytics;

import java.util.Map;

/**
 * Analytics 功能模块
 * */
public class YZXAnalytics {
	
	public static YZXAnalytics instance;
	
	/**
	 * 渠道插件对象
	 * */
	private YZXAnalyticsPlugin analyticsPlugin;
	
	public static YZXAnalytics getInstance(){
		if (null == instance) {
			instance = new YZXAnalytics();
		}
		return instance;
	}
	
	/**
	 * Each call asks the factory again and replaces the plugin, so calling init twice discards the
	 * first plugin object; until the first call the field stays null.
	 */
	public void init(){
		analyticsPlugin = (YZXAnalyticsPlugin) YZXPluginFactory.getInstance().factoryCreated(4);
		if(null==analyticsPlugin){
			analyticsPlugin = new TracingIOAnalytics();
		}
	}

	public void startEvent(String event, Map<String, Object> params) {
        if (analyticsPlugin == null)
            return;
        this.analyticsPlugin.startEventAnalytics(event, params);
    }

	/**
	 * The label comes second here and in the plugin call, while the two-argument overload sends no
	 * label at all.
	 */
	public void startEvent(String event, String label, Map<String, Object> params) {
        if (analyticsPlugin == null)
            return;
        this.analyticsPlugin.startEventAnalytics(event, label, params);
    }

    public void startLevel(String level) {
        if (analyticsPlugin == null)
            return;
        this.analyticsPlugin.startLevel(level);
    }

    public void failLevel(String level) {
        if (analyticsPlugin == null)
            return;
        this.analyticsPlugin.failLevel(level);
    }

    public void finishLevel(String level) {
        if (analyticsPlugin == null)
            return;
        this.analyticsPlugin.finishLevel(level);
    }

    public void startTask(String task, String taskId) {
        if (analyticsPlugin == null)
            return;
        this.analyticsPlugin.startTask(task, taskId);
    }

    public void failTask(String task) {
        if (analyticsPlugin == null)
            return;
        this.analyticsPlugin.failTask(task);
    }

    public void finishTask(String task) {
        if (analyticsPlugin == null)
            return;
        this.analyticsPlugin.finishTask(task);
    }

    /**
     * Passes order, item id, amount and currency straight through with no checks, so a null or
     * negative value reaches the plugin unchanged.
     */
    public void payRequest(String orderID,String iapId,double currencyAmount,String currencyType){
        if (analyticsPlugin == null)
            return;
        this.analyticsPlugin.payRequest(orderID,iapId,currencyAmount,currencyType);
    }
    
	public void pay(String orderID, double cashAmount, int gateway) {
        if (analyticsPlugin == null)
            return;
        this.analyticsPlugin.pay(orderID, cashAmount, gateway);
    }

    public void buy(String item, int amount, double price) {
        if (analyticsPlugin == null)
            return;
        this.analyticsPlugin.buy(item, amount, price);
    }

    public void use(String item, int amount, double price) {
        if (analyticsPlugin == null)
            return;
        this.analyticsPlugin.use(item, amount, price);
    }

    /**
     * The amount, price and bonusType are passed exactly as given; their meaning is left to the
     * plugin.
     */
    public void bonus(String item, int amount, double price, int bonusType) {
        if (analyticsPlugin == null)
            return;
        this.analyticsPlugin.bonus(item, amount, price, bonusType);
    }

    public void login(String serverId) {
        if (analyticsPlugin == null)
            return;
        this.analyticsPlugin.login(serverId);
    }

    public void logout() {
        if (analyticsPlugin == null)
            return;
        this.analyticsPlugin.logout();
    }

    public void levelup(int level) {
        if (analyticsPlugin == null)
            return;
        this.analyticsPlugin.levelup(level);
    }
}
