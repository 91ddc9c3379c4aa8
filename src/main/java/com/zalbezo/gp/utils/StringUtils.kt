package com.zalbezo.gp.utils

import android.util.Log
import java.util.regex.Pattern

object StringUtils {
    const val REGEX_EMAIL =
    "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"
    /**
     * This accepts exactly 11 ASCII digits and nothing else.
     */
    fun isMobile(mobile: String): Boolean {
        return mobile.matches(Regex("^\\d{11}$"))
    }
    fun isNumber(str: String): Boolean {
        val pattern = Pattern.compile("[0-9]+")
        // The whole string must be digits; an empty one is not a number.
        val matcher = pattern.matcher(str)
        return matcher.matches()
    }

    /**
     * 判断字符串是否为`null`或全为空格。
     *
     * @param str 待校验字符串
     * @return `true`: 空 ; `false`: 非空
     */
    fun isNullOrEmpty(str: String? )=
        str == null || "" == str.trim { it <= ' ' }

    /**
     * 判断邮箱是否合法
     *
     * @param email 邮箱
     * @return `true`: 合法 ; `false` : 不合法
     */
    fun isEmail(email: String ): Boolean {
        return Pattern.matches(REGEX_EMAIL, email)
    }
    fun splitUrl(url :String):String{
        var urlStr=url
        Log.d("Split string: ", "${url} ")
        try {
            val result = url.split(".com/".toRegex()).toTypedArray()
            // When ".com/" is absent, result has one element, so this throws and the catch keeps
            // the original URL.
            Log.d("Split string: ", "${result[1]} ")
            if (result.size == 2) {
                urlStr = result[1]
            }
        }catch (e :Exception){
            // no path after ".com/", keep the original url
        }
        return urlStr
    }
    /**
     * A null map gives "". Pairs are joined in the map's iteration order without URL encoding, so
     * {a=1, b=2} becomes "a=1&b=2" before encryption.
     */
    fun spliceParam(map: Map<String, String>?) : String{
        if (map == null) return ""
        val sb = StringBuilder()
        for (i in map.keys) {
            sb.append( "$i=${map[i]}&")
        }
        // This drops the trailing '&'. An empty map makes this substring(0, -1), which throws
        // outside the try below.
        val param = sb.toString().substring(0, sb.toString().length - 1)
        return try {
            AESEncode().encrypt(param)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getCurrencyCode(coin :String):String{
        return when(coin){
            "TWD"->"2"
            else->"0"
        }
    }
}
