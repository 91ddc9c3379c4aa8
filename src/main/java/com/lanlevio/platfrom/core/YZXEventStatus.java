/*
 * Holds the numeric result codes and two fixed English messages shared across the SDK. Codes run
 * consecutively from 0 to 49 with no repeats, grouped loosely by feature (init, login, logout,
 * payment, push tags and aliases, sharing, update, real name, gifts, roles, ads, phone binding).
 * The value 10000 sits apart for custom results that carry error data.
 */
package com.lanlevio.platfrom.core;

public class YZXEventStatus {
    /**初始化错误码 **/
    public static final int CODE_NO_NETWORK = 0;
    /**
     * Success and failure of one operation take adjacent values, for example init success 1 and
     * failure 2, or login success 4 and failure 5.
     */
    public static final int CODE_INIT_SUC = 1;
    public static final int CODE_INIT_FAI = 2;
    public static final int CODE_UNINIT = 3;
    public static final int CODE_LOGIN_SUC = 4;
    public static final int CODE_LOGIN_FAI = 5;
    public static final int CODE_LOGIN_TIMEOUT = 6;
    public static final int CODE_UNLOGIN = 7;
    public static final int CODE_LOGOUT_SUC = 8;
    public static final int CODE_LOGOUT_FAI = 9;
    //支付错误码
    public static final int CODE_PAY_SUC = 10;
    public static final int CODE_PAY_FAI = 11;
    public static final int CODE_TAG_ADD_SUC = 12;
    public static final int CODE_TAG_ADD_FAI = 13;
    public static final int CODE_TAG_DEL_SUC = 14;
    public static final int CODE_TAG_DEL_FAILED = 15;
    public static final int CODE_ALIAS_ADD_SUC = 16;
    public static final int CODE_ALIAS_ADD_FAILED = 17;
    public static final int CODE_ALIAS_REMOVE_SUC = 18;
    public static final int CODE_ALIAS_REMOVE_FAILED = 19;
    public static final int CODE_PUSH_MSG_RECIEVED = 20;
    public static final int CODE_PARAM_ERROR = 21;
    public static final int CODE_PARAM_NOT_COMPLETE = 22;
    public static final int CODE_SHARE_SUCCESS = 23;
    public static final int CODE_SHARE_FAILEDED = 24;
    public static final int CODE_UPDATE_SUCCESS = 25;
    public static final int CODE_UPDATE_FAILEDED = 26;
    public static final int CODE_REAL_NAME_REG_SUC = 27;
    public static final int CODE_REAL_NAME_REG_FAILEDED = 28;
    public static final int CODE_ADDICTION_ANTI_RESULT = 29;
    public static final int CODE_PUSH_ENABLED = 30;
    public static final int CODE_POST_GIFT_SUC = 31;
    public static final int CODE_POST_GIFT_FAILEDED = 32;
    /**
     * Further payment outcomes sit at 33 to 35, away from 10 and 11, so code that checks payment
     * results needs both ranges.
     */
    public static final int CODE_PAY_CANCEL = 33;
    public static final int CODE_PAY_UNKNOWN = 34;
    public static final int CODE_PAYING = 35;
    public static final int CODE_SWITCH_FAI = 36;
    public static final int CODE_SUBMIT_INFO_SUC = 37;
    public static final int CODE_SUBMIT_INFO_FAI = 38;
    public static final int CODE_SUBMIT_INFO = 39;
    public static final int CODE_EXIT = 40;
    /**
     * 41 is an init success value separate from 1; code that tests only CODE_INIT_SUC does not
     * match it.
     */
    public static final int CODE_INIT_SUC_H5 = 41;
    /**
     * Switch success is 42 while switch failure is 36, so these two are not adjacent.
     */
    public static final int CODE_SWITCH_SUC = 42;
    public static final int CODE_CREAT_ROLE_SUC = 43;
    public static final int CODE_CREAT_ROLE_FAI = 44;
    public static final int CODE_CLOSE_WEBVIEW = 45;
    public static final int CODE_AD_SHOW_VIDEO_SUC = 46;
    public static final int CODE_AD_SHOW_VIDEO_FAL = 47;
    public static final int CODE_SEND_VF_CODE_RESULT = 48;
    public static final int CODE_BIND_PHONE_RESULT = 49;
    //自定义错误码，返回错误数据
    public static final int CODE_CUSTOM_RESULT = 10000;

    /**
     * Plain message texts, independent of the integer codes above.
     */
    public static final String channelConfigFAILED = "Initialize error,Please try again later";

    public static final String channelLoginFAILED = "login error,Please try again later";
}
