/*
 * Adds Bundle extensions: typed getters that turn any thrown Throwable into a default or null, and
 * put, which writes key/value pairs by dispatching on each value's runtime type and returns the
 * same Bundle for chaining.
 */
package app.util

import android.os.Bundle
import android.os.Parcelable

/**
 * A missing key already yields defaultValue from getBoolean; the catch also covers any Throwable
 * the read throws, so callers never see an exception.
 */
fun Bundle.getBoolSafely(
    key: String?, defaultValue: Boolean = false
): Boolean = try {
    getBoolean(key, defaultValue)
} catch (e: Throwable) {
    defaultValue
}

fun Bundle.getFloatSafely(
    key: String?, defaultValue: Float = 0f
): Float = try {
    getFloat(key, defaultValue)
} catch (e: Throwable) {
    defaultValue
}

fun Bundle.getIntSafely(
    key: String?, defaultValue: Int = 0
): Int = try {
    getInt(key, defaultValue)
} catch (e: Throwable) {
    defaultValue
}

/**
 * The array and string getters take no default and return null both for an absent entry and on
 * failure.
 */
fun Bundle.getLongArraySafely(
    key: String?
): LongArray? = try {
    getLongArray(key)
} catch (e: Throwable) {
    null
}

fun Bundle.getLongSafely(
    key: String?, defaultValue: Long = 0L
): Long = try {
    getLong(key, defaultValue)
} catch (e: Throwable) {
    defaultValue
}

fun Bundle.getStringArrayListSafely(
    key: String?
): ArrayList<String>? = try {
    getStringArrayList(key)
} catch (e: Throwable) {
    null
}

fun Bundle.getStringSafely(
    key: String?
): String? = try {
    getString(key)
} catch (e: Throwable) {
    null
}

fun Bundle.put(vararg params: Pair<String, Any?>): Bundle {
    for (param in params) {
        val (key, value) = param
        // The first matching branch wins; null values and unlisted types match nothing and are
        // skipped without error.
        when (value) {
            is Int -> putInt(key, value)
            is IntArray -> putIntArray(key, value)
            is Long -> putLong(key, value)
            is LongArray -> putLongArray(key, value)
            is CharSequence -> putCharSequence(key, value)
            is String -> putString(key, value)
            is Float -> putFloat(key, value)
            is FloatArray -> putFloatArray(key, value)
            is Double -> putDouble(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is Char -> putChar(key, value)
            is CharArray -> putCharArray(key, value)
            is Short -> putShort(key, value)
            is ShortArray -> putShortArray(key, value)
            is Boolean -> putBoolean(key, value)
            is BooleanArray -> putBooleanArray(key, value)
            is Parcelable -> putParcelable(key, value)
            is Bundle -> putAll(value)
            is Array<*> -> {
                // Only arrays whose element type is Parcelable are stored; other arrays are
                // dropped.
                if (value.isArrayOf<Parcelable>()) {
                    putParcelableArray(key, value as Array<Parcelable>)
                }
            }
        }
    }
    return this
}
