/*
 * Turns a small integer plugin type into a new channel object. It loads a fixed class name through
 * reflection and calls that class's no-argument constructor. YZXAd, YZXAnalytics and YZXUsers call
 * factoryCreated on the shared instance, cast the result to their own plugin interface, and
 * substitute a default implementation when it returns null.
 */
package com.lanlevio.platfrom.core.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件工厂方法
 * */
public class YZXPluginFactory {

	private static YZXPluginFactory instance;
	
	/**
	 * 渠道支持的接口
	 * */
	private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();
	
	/**
	 * 取出单例对象
	 * */
	public static YZXPluginFactory getInstance(){
		// Creates the shared factory on the first call and returns that same object afterwards.
		if (null == instance) {
			instance = new YZXPluginFactory();
		}
		return instance;
	}
	
	/**
	 * 根据接口类型创建对应接口实体
	 * */
	public Object factoryCreated(int type){
		Class<?> clazz = null;
		try{
            // Only types 1 to 4 map to a class name; any other value throws before clazz is
            // assigned, so clazz stays null.
            switch (type) {
                case 1:
                    clazz = Class.forName("com.lanlevio.game.ChannelGameUser");
                    break;
                case 2:
                    clazz = Class.forName("com.lanlevio.game.ChannelGamePay");
                    break;
                case 3:
                    clazz = Class.forName("com.lanlevio.game.ChannelAd");
                    break;
                case 4:
                    clazz = Class.forName("com.lanlevio.game.ChannelGameTracking");
                    break;
                default:
                    throw new NullPointerException("渠道接入工具类路径/命名错误");
            }
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            System.out.println("渠道插件没找到:");
            try {
                return clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e1) {
                e1.printStackTrace();
                System.out.println("渠道插件没找到:");
                return null;
            }
		}
	}
	
	private String getPluginName(int type){
		if (supportedPlugins.containsKey(type)) {
			return supportedPlugins.get(type);
		}
		return null;
	}

}
