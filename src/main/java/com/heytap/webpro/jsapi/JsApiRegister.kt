/*
 * Process-wide registry used to dispatch JS calls. Executor classes are kept by method name, and
 * newExecutor makes a fresh instance each time it is asked. Interceptors are kept in a list that
 * is searched by "product.method". An optional domain white list decides which pages may call at
 * all. The collections are concurrent, so registration and lookup may happen on different threads.
 */
package com.heytap.webpro.jsapi

import com.heytap.webpro.jsbridge.interceptor.BaseInterceptor
import com.heytap.webview.extension.jsapi.IJsApiExecutor

import android.net.Uri

import org.json.JSONArray

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * JS calls ("product.method") of the FenneVex containers: the interceptors that answer them
 * first, and the executor classes that answer them otherwise; a later registration of a name
 * replaces the earlier one. Once a domain white list is set, only pages of its domains (and their
 * subdomains) may make the calls.
 */
object JsApiRegister {
    private val executors = ConcurrentHashMap<String, Class<out IJsApiExecutor>>()
    private val interceptors = CopyOnWriteArrayList<BaseInterceptor>()

    fun registerJsApiExecutor(method: String, executor: Class<out IJsApiExecutor>) {
        executors[method] = executor
    }

    fun getJsApiExecutor(method: String): Class<out IJsApiExecutor>? = executors[method]

    /** A new executor for method, or null when none is registered or it can't be made. */
    fun newExecutor(method: String): IJsApiExecutor? = try {
        // Needs an accessible no-argument constructor; when that fails, the two caught exceptions
        // turn the failure into null, the same answer as for an unregistered name.
        getJsApiExecutor(method)?.newInstance()
    } catch (e: InstantiationException) {
        null
    } catch (e: IllegalAccessException) {
        null
    }

    /**
     * Volatile, so a list set on one thread is seen by isAllowed on another; null means no limit.
     */
    @Volatile
    private var whiteList: Map<String, Int>? = null

    /** The white list as JSON, [{"url": "domain", "score": n}, ...]; an empty one lifts the limit. */
    fun setDomainWhiteList(json: String?) {
        val domains = HashMap<String, Int>()
        try {
            val array = JSONArray(json ?: "[]")
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                val url = item.optString("url")
                if (url.isNotEmpty()) {
                    // An entry with a scheme is cut to its host, while a bare domain parses with
                    // no host and is kept whole; both are lowercased, so matching ignores case.
                    domains[(Uri.parse(url).host ?: url).lowercase()] = item.optInt("score")
                }
            }
        } catch (e: Exception) {
            // Malformed JSON leaves the previous list in force instead of clearing it.
            return
        }
        whiteList = if (domains.isEmpty()) null else domains
    }

    /** Whether a page at url may make JS calls: any page while no white list is set. */
    fun isAllowed(url: String?): Boolean {
        val domains = whiteList ?: return true
        val host = url?.let { Uri.parse(it).host }?.lowercase() ?: return false
        // A url without a parsable host was already refused above; an entry d admits host d and
        // any host ending in ".d", but not a host such as "xd" that only shares its last letters.
        return domains.keys.any { host == it || host.endsWith(".$it") }
    }

    fun addInterceptor(interceptor: BaseInterceptor): JsApiRegister {
        // Removing any interceptor with the same product and method first keeps one per call, so
        // the newest registration wins; an empty product is found under ".method".
        interceptors.removeAll { it.jsApiProduct == interceptor.jsApiProduct && it.jsApiMethod == interceptor.jsApiMethod }
        interceptors.add(interceptor)
        return this
    }

    /** The interceptor of "product.method", or null. */
    fun getInterceptor(method: String): BaseInterceptor? = interceptors.firstOrNull {
        "${it.jsApiProduct}.${it.jsApiMethod}" == method
    }
}
