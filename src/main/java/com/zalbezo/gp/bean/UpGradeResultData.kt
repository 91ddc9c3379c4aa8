/*
 * Holds the upgrade and configuration response. Moshi's @Json maps each JSON key to a nullable
 * String property that defaults to an empty string. Every switch stays a string such as "1" or
 * "0", so callers compare text rather than booleans or numbers.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class UpGradeResultData(
    @Json(name = "Status") val status: String? = "",               //Status应用状态 normal正常，error异常，exception错误
    @Json(name = "Code") val code: String? = "",                   //Code错误码
    @Json(name = "switch") val switch: String? = "",               //（必字段）switch是否开放登录渠道，1开放，0不开放
    @Json(name = "urlBuildid") val urlBuildid: String? = "",       //（非必传）是：1，否：0 默认0 渠道包urlBuildid跟客户端buildid都一致，才显示交互
                                                                                    //一致时弹出url（wap）为交互url（给渠道测试push交互接入如果关闭交互或没配置push交互，该参数也要传0）
    @Json(name = "isUpdate") val isUpdate: String? = "",           //（必字段）是否更新（1：是，0：否）默认0
    @Json(name = "isShowFloat") val isShowFloat: String? = "",     //（非必字段）是否显示悬浮球（1：是，0：否）默认1
    @Json(name = "isLoginBtn") val isLoginBtn: String? = "",       //（非必字段）是否显示游客登录 （1:是，0：否）默认1
    @Json(name = "uprDesc") val uprDesc: String? = "",             //（非必字段）版本更新描述
    @Json(name = "isShowContact") val isShowContact: String? = "", //（非必字段）悬浮球是否显示联系客服（1:是，0：否）默认1
    @Json(name = "isShowBindEyou") val isShowBindEyou: String? = "", //（非必字段）悬浮球是否显示绑定账号（1:是，0：否）默认0
    @Json(name = "isShowBBS") val isShowBBS: String? = "",           //（非必字段）悬浮球是否显示我的论坛（1:是，0：否）默认0
    @Json(name = "isShowAddAccount") val isShowAddAccount: String? = "",//（必字段）是否显示切换账号（1:是，0：否）默认0
    @Json(name = "infoflag") val infoflag: String? = "",           //（必字段）大厅公告开关0:不开放；1:开放
    @Json(name = "googleloginflag") val googleloginflag: String? = "", //（必字段）登录界面是否展示google登录开关 0:不开放 1:开放
    @Json(name = "isShowCafe") val isShowCafe: String? = "",       //（必字段）是否显示 社区（1:是，0：否）默认0
    @Json(name = "isShowNavBBS") val isShowNavBBS: String? = "",   //（必字段）是否显示 论坛入口（1:是，0：否）默认0
    @Json(name = "countdown") val isCountDown: String? = "", //（必字段）是否显示 倒计时按钮（1:是，0：否）默认0
    @Json(name = "is_show_info") val isShowInfo: String? = "", //（必字段）是否首页轮播图公告显示（1:是，0：否）默认0
)
