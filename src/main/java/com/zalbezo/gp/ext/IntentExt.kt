/*
 * Copies key-value pairs into an Intent's extras by picking the putExtra overload that matches
 * each value's runtime type.
 */
package com.zalbezo.gp.ext

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * 放入多个参数
 * ```
 * intent.putExtras("age" to 18, "name" to "Bill")
 * // 类似：
 * val bundle = Bundle().apply {
 *      putInt("age", 18)
 *      putString("name", "Bill")
 * }
 * intent.setExtras(bundle)
 * ```
 * @param extras Array<out Pair<String, Any>>
 */
fun Intent.putExtras(vararg extras: Pair<String, Any>) {
    if (extras.isEmpty()) return
    for (it in extras) {
        val key = it.first
        val value = it.second
        // Branches are checked top to bottom, so Bundle is caught before Parcelable and String
        // before CharSequence, and each keeps its specific overload; a value that matches no
        // branch, such as a List, is skipped without error.
        when (value) {
            is Int -> putExtra(key, value)
            is Byte -> putExtra(key, value)
            is Char -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is Float -> putExtra(key, value)
            is Short -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is Bundle -> putExtra(key, value)
            is String -> putExtra(key, value)
            is IntArray -> putExtra(key, value)
            is ByteArray -> putExtra(key, value)
            is CharArray -> putExtra(key, value)
            is LongArray -> putExtra(key, value)
            is FloatArray -> putExtra(key, value)
            is ShortArray -> putExtra(key, value)
            is DoubleArray -> putExtra(key, value)
            is BooleanArray -> putExtra(key, value)
            is CharSequence -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)
            is Array<*> -> {
                // isArrayOf checks the array's element class, so arrayOf("a", "b") takes the
                // String[] branch, while arrayOf<Any>("a") matches none of the three and is stored
                // as Serializable, which every JVM array implements.
                when {
                    value.isArrayOf<String>() -> putExtra(key, value as Array<String?>)
                    value.isArrayOf<Parcelable>() -> putExtra(key, value as Array<Parcelable?>)
                    value.isArrayOf<CharSequence>() -> putExtra(key, value as Array<CharSequence?>)
                    else -> putExtra(key, value as Serializable)
                }
            }
        }
    }
}
