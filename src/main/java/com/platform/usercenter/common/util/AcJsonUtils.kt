/*
 * Wraps one shared Gson instance. Both directions log a failure and return a fallback instead of
 * throwing.
 */
package com.platform.usercenter.common.util

import com.google.gson.Gson

/** Gson conversions for the account SDK's beans and logs. */
object AcJsonUtils {
    private const val TAG = "AcJsonUtils"
    private val gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String = try {
        // A null input gives the string "null", and a failure gives "".
        gson.toJson(any)
    } catch (e: Exception) {
        AcLogUtil.e(TAG, "toJson error: ${e.message}")
        ""
    }

    /** Null when [json] is empty or not a [clazz]. */
    @JvmStatic
    fun <T> stringToClass(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            // A JSON null literal also parses to null, so a null result can mean either a failure
            // or an explicit null.
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            AcLogUtil.e(TAG, "stringToClass error: ${e.message}")
            null
        }
    }
}
