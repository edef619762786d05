/*
 * Routes JS API calls from a web fragment to executor objects, resolving each method name once and
 * caching the result in jsApiExecutors. Resolution tries the cache, then the annotation factory,
 * then a class from JsApiRegister created by reflection, and finally falls back to an executor
 * that fails the call. Both execute and post resolve an ExecutorInfo, wrap the arguments in a
 * JsApiObject and hand the executor to ThreadUtil, which picks the thread from the uiThread flag.
 * The cache is shared by both entry points.
 */
package com.heytap.webview.extension.jsapi

import android.annotation.SuppressLint
import androidx.annotation.UiThread
import com.heytap.webview.extension.utils.ThreadUtil
import org.json.JSONObject

/**
 * Description: 对WebViewFragment中的JsApi进行管理, 包括初始化, 以及下发到对应的执行类
 */
internal class JsApiManager(internal val fragment: IJsApiFragmentInterface) {

    /**
     * Cache of resolved executors keyed by method name; a null name is stored under the
     * empty-string key.
     */
    @SuppressLint("UseSparseArrays")
    private val jsApiExecutors = LinkedHashMap<String, ExecutorInfo>()

    private val annotationFactory: AnnotationExecutorFactory = AnnotationExecutorFactory(fragment)

    //根据methodName来构造对应的JsApiExecutor：首先从缓存中取，再通过注解扫描到配置中查找，最后从JsApiRegister中获取
    private fun executorInfo(methodName: String?): ExecutorInfo {
        // The UnsupportedOperationExecutor fallback is not cached, so an unknown name is resolved
        // again on every call.
        return jsApiExecutors[methodName]
            ?: annotationFactory.createJsApiExecutor(methodName ?: "")?.also {
                //缓存
                jsApiExecutors[methodName ?: ""] = it
            } ?: newInstance(methodName ?: "")?.also {
                //缓存
                jsApiExecutors[methodName ?: ""] = it
            } ?: ExecutorInfo(UnsupportedOperationExecutor(), true)
    }

    //反射实例化一个executor
    private fun newInstance(methodName: String): ExecutorInfo? {
        return JsApiRegister.getJsApiExecutor(methodName)?.let {
            // A registered class without @JsApi is treated as uiThread = true.
            val anno = it.getAnnotation(JsApi::class.java)
            try {
                val executor = it.newInstance()
                if (executor != null) {
                    ExecutorInfo(executor, anno?.uiThread ?: true)
                } else null
            } catch (e: InstantiationException) {
                null
            } catch (e: IllegalAccessException) {
                null
            }
        }
    }

    /**
     * 执行API, 按执行器的uiThread配置选择执行线程
     * @param methodName String
     * @param arguments String
     * @param callback IJsApiCallback
     */
    @UiThread
    fun execute(methodName: String?, arguments: String?, callback: IJsApiCallback) {
        // With no activity attached the call is dropped and the callback is never invoked.
        if (fragment.activity != null) {
            executorInfo(methodName).let { executorInfo ->
                ThreadUtil.execute(executorInfo.uiThread) {
                    // Null or empty arguments give an empty JsApiObject; otherwise the JSON string
                    // is parsed inside the scheduled task, on the executor's thread.
                    val apiArguments = if (arguments.isNullOrEmpty()) JsApiObject() else JsApiObject(JSONObject(arguments))
                    executorInfo.executor.execute(fragment, apiArguments, callback)
                }
            }
        }
    }

    /**
     * Unlike execute, this takes already-parsed JSON, skips the activity check and schedules
     * through ThreadUtil.post.
     */
    fun post(methodName: String?, arguments: JSONObject?, callback: IJsApiCallback) {
        val executorInfo: ExecutorInfo = executorInfo(methodName)
        ThreadUtil.post(executorInfo.uiThread) {
            executorInfo.executor.execute(
                fragment, if (arguments != null) JsApiObject(arguments) else JsApiObject(), callback
            )
        }
    }
}
