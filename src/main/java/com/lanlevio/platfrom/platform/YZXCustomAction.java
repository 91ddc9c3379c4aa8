/*
 * Selects which custom interaction YZXGameSDK.openCustom asks YZXUsers to perform.
 */
package com.lanlevio.platfrom.platform;

/**
 * 自定义交互功能码
 */
public enum YZXCustomAction {
    /**
     * 打开游戏广告
     */
    OPEN_AD,
    /**
     * 发送验证码
     */
    SEND_VF_CODE,
    /**
     * 绑定手机
     */
    BIND_PHONE,

    DEFAULT
}
