/*
 * Defines the string keys for entries in the SharedPreferences file named by SP_NAME, which
 * SpUtils opens for every read and write, along with a few Int constants that are not keys.
 * Entries are identified by the key text, not by the Kotlin name. Two constants with equal text
 * therefore read and write the same entry, and changing a value strands whatever was saved under
 * the old text.
 */
package com.zalbezo.gp.utils

object SpConstants {
    //SharedPreferences文件名称
    const val SP_NAME = "share_date"

    /**
     * eyou 参数
     */
    //记录通用账号密码登陆方式
    const val SDK_LOGIN_TYPE = "login_type"
    /**
     * Keys are case-sensitive, and this one differs from SDK_LOGIN_TYPE's "login_type", so the two
     * constants address separate entries.
     */
    const val LOGIN_TYPE = "loginType"

    //退出游戏询问显示游客绑定游戏界面标识
    const val IS_EXIT_INFO_COMMIT = "is_exit_info_commit"

    //是否是正式用户
    const val IS_FORMAL = "is_formal"

    //是否需要显示个人信息提交界面
    const val IS_SHOW_INFO = "is_show_info"
    const val IS_SHOW_PRIVACY = "isShowPrivacy"
    const val IS_SHOW_NAVER_BBS = "isShowNavBBS"
    const val IS_SHOW_MAIN_DIALOG = "isShowMainDialog"
    const val IS_SHOW_USER_AGREEMENT = "isShowUserAgreement"
    const val IS_SHOW_PURCHASE_ATTENTION = "isShowPurchaseAttention"

    //新用户标识
    const val IS_NEW_USER = "is_new_user"
    const val IS_FIRST_INSTALLED = "isFirstInstalled"
    const val IS_COUNTDOWN = "isCountDown"

    //是否首次显示登陆界面标识
    const val IS_FIRST_SHOW_LOGIN_DIALOG = "is_first_show_login_dialog"


    //是否显示登陆按钮
    const val IS_LOGIN_BTN = "isLoginBtn"

    //账号是否需要被删除标记
    const val DELETE_ACCOUNT_FLAG = "del_account_flag"

    //支持google login 标识
    const val IS_GOOGLE_LOGIN_BTN = "googleloginflag"
    const val OFFLINE_ACTIVITY_FLAG = "offline_flag"
    const val CREATE_ACCOUNT = "createAccount"
    const val FB_FLAG = "fbflag"
    const val INFO_FLAG = "infoflag"
    const val RECALL_FLAG = "recall_flag"
    const val IS_UPGRADE = "isUpgrade"
    const val IS_GOOGLE_BILLING = "isGoogleBilling"

    const val PAYMENT_FLAG = "paymentflag"
    const val RATE_FLAG = "rateflag"
    const val QUESTION_FLAG = "question_flag"

    const val FB_EFFECT = "fb_effect"
    const val FB_GROUP = "fb_group"
    /**
     * FB_SHARE, FB_INVITE and FB_LIKE are bare words, so any other key with the same text would
     * read and write the same entry.
     */
    const val FB_SHARE = "share"
    const val FB_INVITE = "invite"
    const val FB_LIKE = "like"
    /**
     * EYOU_USERNAME and USERNAME both equal "username", and EYOU_PWD and PASSWORD both equal
     * "password", so each pair shares one entry and writing through either name overwrites the
     * other.
     */
    const val EYOU_USERNAME = "username"
    const val EYOU_PWD = "password"
    const val USERNAME = "username"
    const val PASSWORD = "password"
    const val EYOU_LOGIN = "eyouLogin"

    const val GZONE_TYPE = "gzone"
    /**
     * SpUtils getFloatX, getFloatY and isDisplayRight read these three keys through their matching
     * setters, returning 0f, 0f and false when nothing has been saved.
     */
    const val PREF_KEY_FLOAT_X = "float_x"
    const val PREF_KEY_FLOAT_Y = "float_y"
    const val PREF_KEY_IS_RIGHT = "is_right"
    /**
     * Unlike the three keys above, this key has no dedicated getter or setter in SpUtils.
     */
    const val PREF_KEY_DISPLAY_ON_HOME = "display_on_home"
    /**
     * These three are Int codes, not preference keys, and their values 1, 2 and 3 are distinct
     * from one another.
     */
    const val FLOAT_HIDE = 1
    const val FLOAT_MOVE_SLOWLY = 2
    const val FLOAT_HAVENEW = 3
    const val ONE_TOUR = "oneTour"

    //fb 登陆
    const val FB_LOGIN = "fbLogin"
    const val FB_BIND = "fbBind"
    const val FB_IS_BOUND = "facebook_is_bound"

    //google 登陆
    const val GOOGLE_LOGIN = "googleLogin"
    const val GOOGLE_BIND = "googleBind"
    const val GOOGLE_IS_BOUND = "google_is_bound"

    //guest 登陆
    const val TOURIST_LOGIN = "TouristLogin"
    const val DEVICE_LOGIN = "deviceLogin"
    const val TOURIST_PWD = "TOURIST_PASSWORD_PLACEHOLDER"
    const val KR_TOURIST_PWD = "KR_TOURIST_PASSWORD_PLACEHOLDER"
    /**
     * Tourist credentials use "tour_username" and "tour_password", which are separate entries from
     * USERNAME and PASSWORD.
     */
    const val TOUR_USERNAME = "tour_username"
    const val TOUR_PASSWORD = "tour_password"
    const val AUTO_LOGIN = "auto_login"

    const val EYOU_TYPE = "eyou"

    //google 广告标识符
    const val GOOGLE_ADVERT_ID = "advertId"
    const val INVALID_GOOGLE_ADVERT_ID = "00000000-0000-0000-0000-000000000000"

    const val COUNTRY_CODE = "country_code"
    const val COUNTRY_NAME = "country_name"

    const val USER_ID = "userId"
    const val AUTO_DEFAULT_LOGIN = "auto_default_login"

    //fcm token
    const val FCM_TOKEN = "fcm_token"

    //create account
    const val CREATE_ACCOUNT_USERNAME = "create_account_username"

    const val CREATE_ACCOUNT_PWD = "create_account_password"

    //local device ip
    const val LOCAL_IP = "localIp"
    const val LOCAL_IP_GEO = "localIpGeo"

    //local continent id
    const val LOCAL_CONTINENT_ID = "continentId"

    //本地货币单位
    const val LOCAL_CURRENCY = "localCurrency"

    //导入账号
    const val EYOU_BIND = "eyouBind"
    const val EYOU_BIND_USERNAME = "eyou_bind_username"
    const val EYOU_IS_BOUND = "eyou_is_bound"

    const val IS_CHANGE_ACCOUNT = "isChangeAccount"

    const val DAY_CLOSE_TIME = "dayCloseTime"
    const val QUANTITY = "quantity"
    const val RE_PWD = "re_pwd"
    const val UPR_DESC = "uprDesc"

    //google 状态参数
    const val GOOGLE_PRICE_CURRENCY_CODE = "google_price_currency_code"
    const val PAYBACK_ORDER_ID = "payBackOrderId"
    const val IS_FB_INFO = "isFBInfo"
    const val INFO_COMMIT = "info_commit"
    const val IS_GOOGLE_REFUND = "isGoogleRefund"

    //日本登陆参数
    const val JP_SDK_LOGIN_TYPE = "slg_login_type"
    const val JP_ID_LOGIN_TYPE = "androidid_login"
    const val JP_EYOU_LOGIN_TYPE = "eyou_login"
    /**
     * The JP keys carry their own text, for example "slg_user_id" against USER_ID's "userId", so
     * they do not collide with the general entries.
     */
    const val JP_USER_ID = "slg_user_id"
    const val JP_EYOU_USERNAME = "slg_eyou_username"
    const val JP_EYOU_PWD = "slg_eyou_password"
    const val JP_ACCOUNT_LOGIN_TYPE = "account_login"
    /**
     * SHOW_BBS is "showBbs" while IS_SHOW_BBS is "isShowBBS", so they are two separate entries
     * despite the similar names.
     */
    const val SHOW_BBS = "showBbs"

    //是否显示邀请
    const val SHOW_INVITE = "isShowInvite"
    const val SHOW_QUES_FLAG = "isShowQues"
    const val SHOW_TV_FLAG = "isShowTv"
    const val LINE_LOGIN = "lineLogin"
    const val LINE_BIND = "lineBind"
    const val IS_SWITCH = "switch"
    const val IS_TOUR = "istour"
    const val JP_LINE_LOGIN_TYPE = "line_login"
    const val LINE_IS_BOUND = "line_is_bound"

    //google购买参数
    const val FREE_PURCHASE_IS_PURCHASEABLE = "isPurchasable"
    const val FREE_PURCHASE_BANNER_URL = "bannerUrl"
    const val FREE_PURCHASE_REFUND_STATUS = "refundStatus"
    const val FREE_PURCHASE_PURCHASE_STATUS = "purchaseStatus"
    const val FREE_PURCHASE_GIFTPACK_STATUS = "giftPackStatus"
    const val FREE_PURCHASE_GOOGLE_ORDER_ID = "googleOrderId"
    /**
     * The stored text here is "isEyouLogin", so that string, not the constant's name, is what
     * appears in the preferences file.
     */
    const val IS_SHOW_JP_PRIVACY = "isEyouLogin"
    const val IS_SHOW_CAFE = "isShowCafe"
    const val IS_SHOW_CONTACT = "isShowContact"
    const val IS_SHOW_FLOAT = "isShowFloat"
    const val IS_FLOAT_REMOVE = "isFloatRemove"
    const val IS_SHOW_BBS = "isShowBBS"
    const val IS_SHOW_ADD_ACCOUNT = "isShowAddAccount"
    const val FLOAT_IS_NEWS = "isNews"
    const val FLOAT_FREQUENCY = 16
    const val AF_REPORT_TOPUP = "af_report_topup"
    const val ANDROID_DEVICE_ID = "android_device_id"
    const val TWITTER_IS_BOUND = "twitter_is_bound"
    const val ADJUST_ID = "adjust_id"
    const val EMAIL_IS_BOUND = "email_is_bound"
    const val PHONE_IS_BOUND = "phone_is_bound"
    const val EMAIL_CODE_TOKEN = "email_code_token"
    const val PHONE_CODE_TOKEN = "phone_code_token"

}
