package com.platform.usercenter.sdk.verifysystembasic.utils

import com.google.gson.Gson
import com.platform.usercenter.tools.Preconditions

/**
 * Wraps Gson for converting lists, arrays and objects to and from JSON, and creates a new Gson on
 * every call.
 */
object JsonUtils {

    @JvmStatic
    fun <T> arrayToString(list: List<T>?): String {
        val gson = Gson()
        return gson.toJson(list)
    }

    @JvmStatic
    fun <T> stringToArray(s: String?, clazz: Class<Array<T>>?): List<T> {
        val gson = Gson()
        // The parsed array is copied into a new ArrayList, so the result does not share storage
        // with the array.
        return ArrayList(gson.fromJson<Array<T>>(s, clazz).toList())
    }

    @JvmStatic
    fun <T> stringToClass(s: String?, clazz: Class<T>?): T {
        val gson = Gson()
        return gson.fromJson(s, clazz)
    }

    @JvmStatic
    fun toJson(`object`: Any?): String {
        // A null input gives an empty string, not the JSON literal null.
        return if (`object` == null) "" else Gson().toJson(Preconditions.checkNotNull(`object`))
    }
}
