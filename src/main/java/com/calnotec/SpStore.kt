/*
 * Wraps SharedPreferences with typed reads and writes that log any throwable and return the
 * default, false or null instead. Writes use commit, so they finish before returning and report
 * success as a Boolean.
 */
package com.calnotec

import android.content.Context
import android.content.SharedPreferences

import com.platform.usercenter.common.util.AcLogUtil

internal class SpStore(private val sp : SharedPreferences,
                       private val  fallbackEnabled : Boolean = false,
                       private val  fileName : String) {
    fun <T> getValue(key: String, default: T): T {
        return try {
            with(sp) {
                // The type is picked from default at runtime; a default of 0 reads with getInt,
                // while a Double default is returned unread.
                when (default) {
                    is String -> getString(key, default)
                    is Int -> getInt(key, default)
                    is Boolean -> getBoolean(key, default)
                    is Float -> getFloat(key, default)
                    is Long -> getLong(key, default)
                    else -> default
                } as T
            }
        } catch (t: Throwable) {
            // A type mismatch, such as reading an Int key with a String default, throws
            // ClassCastException and lands here.
            AcLogUtil.e(tag = "AcSpUtils", message = "get error: $t")
            default
        }
    }

    fun putValue(key: String?, value: Any): Boolean {
        return try {
            sp.edit().apply {
                // Other types are stored as text, so a Double 1.5 becomes the string 1.5 and reads
                // back only with a String default.
                when (value) {
                    is String -> putString(key, value)
                    is Int -> putInt(key, value)
                    is Boolean -> putBoolean(key, value)
                    is Float -> putFloat(key, value)
                    is Long -> putLong(key, value)
                    else -> putString(key, value.toString())
                }
            }.commit()
        } catch (t: Throwable) {
            AcLogUtil.e(tag = "AcSpUtils", message = "put error: $t")
            false
        }
    }

    fun remove(key: String?): Boolean {
        return try {
            sp.edit().apply {
                remove(key)
            }.commit()
        } catch (t: Throwable) {
            AcLogUtil.e(tag = "AcSpUtils", message = "remove error: $t")
            false
        }
    }

    /**
     * context serves only the fallback; with null context or fallback disabled a failure returns
     * false.
     */
    fun clear(context: Context?): Boolean {
        return try {
            sp.edit().apply {
               clear()
            }.commit()
        } catch (t: Throwable) {
            AcLogUtil.e(tag = "AcSpUtils", message = "clear error: $t")
            // 兜底的时候，clear 的是同名的普通 sharedPreference
            if (fallbackEnabled && context != null) {
                val mSp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                mSp.edit().clear().commit()
            } else {
                false
            }
        }
    }

    fun getAll(): Map<String, *>? {
        return try {
            // Any throwable while reading is logged and gives null.
            return sp.all
        } catch (t : Throwable) {
            AcLogUtil.e(tag = "AcSpUtils", message = "getAll error: $t")
            null
        }
    }

}
