package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * The keys Status and Code are capitalised. Lowercase keys would not bind, leaving "".
 */
data class TouristBindResultData(
    @Json(name = "Status") val status: String? = "",          //提交状态 success ,error ,exception
    @Json(name = "Code") val code: String? = "",              //提交代码 SUCCESS, FIELD_EMAIL_EXIST, FIELD_PHONE_EXIST, OTHER
    @Json(name = "info") val info: String? = "",              //code为SUCCESS, token，其他错误信息提示
)
