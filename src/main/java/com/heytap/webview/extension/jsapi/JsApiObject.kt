/*
 * Read-only view of a call's JSON arguments, empty by default. Missing keys and JSON null give
 * null or the caller's default, and getJSONObject gives null when the value isn't an object.
 */
package com.heytap.webview.extension.jsapi

import org.json.JSONObject

/**
 * The arguments a page passes to a JS API call.
 */
class JsApiObject(private val json: JSONObject = JSONObject()) {

    fun getString(key: String): String? = if (json.isNull(key)) null else json.optString(key)

    fun getString(key: String, defaultValue: String): String = getString(key) ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = json.optBoolean(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = json.optInt(key, defaultValue)

    fun getJSONObject(key: String): JSONObject? = json.optJSONObject(key)

    fun asObject(): JSONObject = json

    override fun toString(): String = json.toString()
}
