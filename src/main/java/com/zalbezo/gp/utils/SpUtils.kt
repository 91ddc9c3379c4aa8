/*
 * Wraps one private SharedPreferences file, named by SpConstants.SP_NAME, which each method
 * reopens from the Context it is given. The generic put and get choose a typed call from the
 * runtime type of the value or default. The float-position helpers use fixed keys. Writes use
 * apply, so they update memory at once and reach disk later without reporting failure.
 */
package com.zalbezo.gp.utils

import android.content.Context
import android.content.Context.MODE_PRIVATE
import com.zalbezo.gp.utils.SpConstants.PREF_KEY_FLOAT_X
import com.zalbezo.gp.utils.SpConstants.PREF_KEY_FLOAT_Y
import com.zalbezo.gp.utils.SpConstants.PREF_KEY_IS_RIGHT
import com.zalbezo.gp.utils.SpConstants.SP_NAME

object SpUtils {

    /**
     * Dispatch is on the runtime type, so a null value or a Double such as 1.5 matches no branch
     * and throws before anything is written. A Set is cast unchecked, so non-String elements are
     * not caught here.
     */
    fun <T> putSpValue(context: Context, key: String, value: T?) {
        val sp = context.getSharedPreferences(SP_NAME, MODE_PRIVATE)
        val editor = sp.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Set<*> -> editor.putStringSet(key, value as Set<String>?)
            else -> throw UnsupportedOperationException("Unrecognized value $value")
        }
        editor.apply()
    }

    /**
     * The default picks the typed read. For example, a default of 0 calls getInt, and
     * SharedPreferences throws ClassCastException if the key holds a String; a null default throws
     * IllegalArgumentException.
     */
    fun <T> getSpValue(context: Context, key: String, defaultVal: T): T {
        val sp = context.getSharedPreferences(SP_NAME, MODE_PRIVATE)
        val result: Any? = when (defaultVal) {
            is String -> sp.getString(key, defaultVal)
            is Int -> sp.getInt(key, defaultVal)
            is Boolean -> sp.getBoolean(key, defaultVal)
            is Float -> sp.getFloat(key, defaultVal)
            is Long -> sp.getLong(key, defaultVal)
            is Set<*> -> sp.getStringSet(key, defaultVal as Set<String>?)
            else -> throw IllegalArgumentException("Unrecognized default value $defaultVal")
        }
        // The cast to T is unchecked, so a type mismatch surfaces only where the caller uses the
        // result.
        return result as T
    }

    fun removeSpValue(context: Context, key: String) {
        val sp = context.getSharedPreferences(SP_NAME, MODE_PRIVATE)
        sp.edit().remove(key).apply()
    }

    fun clearSpValue(context: Context) {
        val sp = context.getSharedPreferences(SP_NAME, MODE_PRIVATE)
        // Removes every entry in the file, including the float position and display side, which
        // then read back as 0f and false.
        sp.edit().clear().apply()
    }

    fun getFloatX(context: Context): Float {
        val sp = context.getSharedPreferences(SP_NAME, MODE_PRIVATE)
        return sp.getFloat(PREF_KEY_FLOAT_X, 0f)
    }

    fun setFloatX(context: Context, x: Float) {
        val sp = context.getSharedPreferences(SP_NAME, MODE_PRIVATE)
        val editor = sp.edit()
        editor.putFloat(PREF_KEY_FLOAT_X, x)
        editor.apply()
    }

    fun getFloatY(context: Context): Float {
        val sp = context.getSharedPreferences(SP_NAME, MODE_PRIVATE)
        return sp.getFloat(PREF_KEY_FLOAT_Y, 0f)
    }

    fun setFloatY(context: Context, y: Float) {
        val sp = context.getSharedPreferences(SP_NAME, MODE_PRIVATE)
        val editor = sp.edit()
        editor.putFloat(PREF_KEY_FLOAT_Y, y)
        editor.apply()
    }

    fun isDisplayRight(context: Context): Boolean {
        val sp = context.getSharedPreferences(SP_NAME, MODE_PRIVATE)
        return sp.getBoolean(PREF_KEY_IS_RIGHT, false)
    }

    fun setDisplayRight(context: Context, isRight: Boolean) {
        val sp = context.getSharedPreferences(SP_NAME, MODE_PRIVATE)
        val editor = sp.edit()
        editor.putBoolean(PREF_KEY_IS_RIGHT, isRight)
        editor.apply()
    }
}
