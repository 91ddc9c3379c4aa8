/*
 * Converts between epoch seconds, date strings and Date values with SimpleDateFormat; only
 * stringToDate uses the configurable TIMEZONE, while timedate and getTime format in the JVM
 * default zone.
 */
package com.zalbezo.gp.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object TimeUtils {

    //时区
    var TIMEZONE = "Asia/Shanghai"

    // 默认时区
    val defTimeZone: TimeZone
        get() {
            // Rebuilt from TIMEZONE on each read, so reassigning TIMEZONE changes later
            // stringToDate calls.
            return TimeZone.getTimeZone(TIMEZONE)
        }

    fun timedate(time: String): String {
        // Trims spaces and control characters and reads whole seconds, so " 60 " becomes 60 and
        // then 60000 ms; non-numeric text throws NumberFormatException.
        val tim: Long = time.trim { it <= ' ' }.toLong()
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return format.format(Date(tim * 1000))
    }

    /**
     * 字符串转换成日期
     *
     * @param strTime
     * @param formatType
     * @return date
     */
    @Throws(ParseException::class)
    fun stringToDate(strTime: String, formatType: String): Date? {
        //formatType格式为yyyy-MM-dd HH:mm:ss//yyyy年MM月dd日 HH时mm分ss秒
        val sdf = SimpleDateFormat(formatType)

        //设置时区
        sdf.timeZone = defTimeZone
        return sdf.parse(strTime)
    }

    /**
     * 日期转换成字符串
     */
    fun getTime(date: Date): String {
        val format = "yyyy-MM-dd"
        val sdf = SimpleDateFormat(format)
        return sdf.format(date)
    }

}
