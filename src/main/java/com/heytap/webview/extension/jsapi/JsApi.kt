package com.heytap.webview.extension.jsapi

/**
 * Marks a JS API executor class, or a method of a web fragment taking (JsApiObject, IJsApiCallback),
 * as the handler of [method]; [uiThread] says where it runs.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class JsApi(val method: String, val product: String = "", val uiThread: Boolean = true)
