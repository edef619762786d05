/*
 * Keeps JS API method names mapped to executor classes in a concurrent map, so registrations and
 * lookups may come from any thread; looking up a name that was never registered gives null.
 */
package com.heytap.webview.extension.jsapi

import java.util.concurrent.ConcurrentHashMap

/**
 * JS API names and the executor classes that handle them; a later registration of a name
 * replaces the earlier one.
 */
object JsApiRegister {
    private val executors = ConcurrentHashMap<String, Class<out IJsApiExecutor>>()

    fun registerJsApiExecutor(method: String, executor: Class<out IJsApiExecutor>) {
        executors[method] = executor
    }

    fun getJsApiExecutor(method: String): Class<out IJsApiExecutor>? = executors[method]
}
