/*
 * Hosts one web page and answers its JavaScript calls. onCreateView runs the subclass hook to get
 * a root and web view, enables JavaScript, sets both clients and adds JsBridge as window.FenneVex;
 * the web view field it keeps is cleared in onDestroyView, and every later bridge or script call
 * checks it and stops once it is gone. A page call moves from JsBridge to the UI thread, then
 * through executeJsApi's url check and handler chain, and its answer returns through PageCallback
 * as window.FenneVexCallback(callbackId, result).
 */
package com.heytap.webpro.core

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.heytap.basic.utils.log.LogUtils
import com.heytap.webpro.FenneVex

import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiHost
import com.heytap.webpro.jsapi.JsApiMethod
import com.heytap.webpro.jsapi.JsApiParam
import com.heytap.webpro.jsapi.JsApiRegister
import com.heytap.webpro.jsapi.JsApiResponse
import com.heytap.webview.extension.fragment.ViewReceiver
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiExecutor
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webview.extension.jsapi.JsApiObject

import org.json.JSONObject

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * A web page fragment of the FenneVex containers (the account web container). The subclass builds
 * its views through [onCreateView] with a [ViewReceiver] and gives the web view's clients; the
 * page's JS calls (window.FenneVex.invoke(method, argumentsJson, callbackId)) are answered, in
 * this order, by the interceptors and then the fragment's own methods marked with [JsApiMethod],
 * by the page calls every container knows (domLoadFinish, finish, openWebView, setClientTitle),
 * and by the executors registered in [JsApiRegister].
 */
open class FenneVexFragment : Fragment(), JsApiHost, IJsApiFragmentInterface {
    /**
     * Set in onCreateView and cleared in onDestroyView; null whenever the fragment has no view.
     */
    private var webView: WebView? = null

    /** The product whose JS calls this page answers (the "product" of "product.method"). */
    open fun getProductId(): String = ""

    /** Builds the page's views; the default is a bare web view. */
    open fun onCreateView(container: ViewGroup?, savedInstanceState: Bundle?, receiver: ViewReceiver) {
        // The single web view is both the page's root and its web view.
        val view = WebView(requireContext())
        receiver.receiveRoot(view).receiveWebView(view)
    }

    /** By default the page's moves go to FenneVex's url interceptors and its errors to its error handlers. */
    open fun onCreateWebViewClient(): WebViewClient = object : WebViewClient() {
        // Given the url now shown (an empty uri when none) and the one being opened; true from the
        // interceptor stops the web view loading it.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            FenneVex.getUrlInterceptor().intercept(this@FenneVexFragment, Uri.parse(view.url ?: ""), request.url)

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            FenneVex.getErrorHandler().onReceivedSslError(this@FenneVexFragment, error)
            // Cancelling always refuses the page after an SSL error, whatever the error handler
            // did with the report.
            handler.cancel()
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Only the page's own load failures are reported; failed images, scripts and other
            // sub-requests are ignored.
            if (request.isForMainFrame) {
                FenneVex.getErrorHandler().onReceivedError(this@FenneVexFragment, error.errorCode, error.description.toString())
            }
        }
    }

    open fun onCreateWebChromeClient(): WebChromeClient = FenneVexChromeClient(this)

    /**
     * Null when there is no web view or it is not of the class asked for, so asking for an
     * unrelated subclass gives null rather than a cast error.
     */
    override fun <T : WebView> getWebView(clazz: Class<T>): T? =
        webView?.let { if (clazz.isInstance(it)) clazz.cast(it) else null }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val receiver = ViewReceiver()
        // The subclass hook fills the receiver; a hook that gives no web view gets no setup, and
        // its root is still returned.
        onCreateView(container, savedInstanceState, receiver)
        val view = receiver.webView
        webView = view
        if (view != null) {
            view.settings.javaScriptEnabled = true
            view.webViewClient = onCreateWebViewClient()
            view.webChromeClient = onCreateWebChromeClient()
            // Exposes JsBridge to the page as window.FenneVex, so its invoke is the entry of every
            // JS call.
            view.addJavascriptInterface(JsBridge(), JS_INTERFACE_NAME)
            // A page opened by a Router (FenneVexActivity) loads its uri.
            arguments?.getParcelable<Uri>("\$webext_uri")?.let { view.loadUrl(it.toString()) }
        }
        return receiver.root
    }

    override fun onDestroyView() {
        // Detached before the reference is dropped; with the field null, bridge calls and
        // callbacks that arrive later do nothing.
        webView?.removeJavascriptInterface(JS_INTERFACE_NAME)
        webView = null
        super.onDestroyView()
    }

    /** The page has drawn its content. */
    open fun onDomLoadFinish(apiObject: JsApiParam?, response: JsApiCallback?) {
        // The default only acknowledges the call.
        JsApiResponse.invokeSuccess(response)
    }

    /** The page is done: by default the page's activity is closed. */
    open fun onJsFinish(apiObject: JsApiParam?, response: JsApiCallback?): Boolean {
        // Returning true ends the call here; an override returning false lets "finish" go on to a
        // registered executor.
        activity?.finish()
        JsApiResponse.invokeSuccess(response)
        return true
    }

    /** The page asks to open another page; false when the container does not open pages. */
    open fun onOpenWebView(apiObject: JsApiParam?, response: JsApiCallback?): Boolean = false

    /** The page sets the container's title bar; by default the container has none. */
    open fun setClientTitle(apiObject: JsApiParam, response: JsApiCallback?) {
        JsApiResponse.invokeUnsupported(response)
    }

    open fun onProgressChanged(newProgress: Int) {
    }

    open fun onReceivedIcon(icon: Bitmap?) {
    }

    open fun onReceivedTitle(title: String?) {
    }

    /** The page's console reported a request from origin to destination blocked by CORS. */
    open fun onFindCrossDomainIssue(origin: String?, destination: String?, reason: String?, consoleLog: String?) {
        LogUtils.info("FenneVexFragment", "cross-domain request blocked: $consoleLog")
    }

    /** Calls the page's function window.[name] with [data] (an empty object when null). */
    fun callJsFunction(name: String, data: JSONObject?) {
        val view = webView ?: return
        // Example: name "onBack" and null data give
        // javascript:if(window.onBack){window.onBack({})}; the guard makes a missing function a
        // silent no-op.
        val script = "javascript:if(window.$name){window.$name(${data ?: JSONObject()})}"
        // Posted so the script is evaluated on the UI thread whichever thread calls this.
        view.post { view.evaluateJavascript(script, null) }
    }

    /** Answers the JS call [method] ("product.method" or "method") with [arguments]. */
    fun executeJsApi(method: String, arguments: JSONObject?, callback: JsApiCallback) {
        // Checked against the page's current url before any handler runs, so a rejected page
        // reaches neither interceptors nor executors.
        if (!JsApiRegister.isAllowed(webView?.url)) {
            JsApiResponse.invokeIllegal(callback, "not in white list")
            return
        }
        val param = JsApiParam(arguments)
        val interceptor = JsApiRegister.getInterceptor(method)
        // An interceptor returning false has not answered, and the call goes on.
        if (interceptor != null && interceptor.intercept(this, param, callback)) {
            return
        }
        // Own annotated methods come before the built-in names, so a subclass can take over
        // "finish" and the rest.
        val own = findJsApiMethod(method)
        if (own != null) {
            try {
                own.invoke(this, param, callback)
            } catch (e: InvocationTargetException) {
                JsApiResponse.invokeFailed(callback, e.targetException?.message)
            } catch (e: IllegalAccessException) {
                JsApiResponse.invokeFailed(callback, e.message)
            }
            return
        }
        // Only the part after the last dot is matched, so "account.finish" and "finish" take the
        // same branch; finish and openWebView fall through when their hooks return false, the
        // other two always end the call.
        when (method.substringAfterLast('.')) {
            "domLoadFinish" -> return onDomLoadFinish(param, callback)
            "finish" -> if (onJsFinish(param, callback)) return
            "openWebView" -> if (onOpenWebView(param, callback)) return
            "setClientTitle" -> return setClientTitle(param, callback)
        }
        // A fresh executor per call; none registered means the call is answered as unsupported.
        val executor = JsApiRegister.newExecutor(method)
        if (executor == null) {
            JsApiResponse.invokeUnsupported(callback)
            return
        }
        // Wraps the answer so the executor's success and fail calls become JsApiResponse results
        // for the page.
        executor.execute(this, JsApiObject(param.jsonObject), object : IJsApiCallback {
            override fun success(data: JSONObject?) {
                JsApiResponse.invokeSuccess(callback, data)
            }

            override fun fail(code: Int, message: String?) {
                JsApiResponse.invokeFailed(callback, code, message)
            }
        })
    }

    /**
     * Looks in the runtime class and its superclasses up to, not including, FenneVexFragment, so
     * the most derived match wins. Example: "vip.getInfo" needs an annotation with method
     * "getInfo" and product "vip", while "getInfo" alone matches any product. The method must take
     * exactly (JsApiParam, JsApiCallback); within one class the order of declaredMethods is not
     * fixed, so two matches there have no set winner.
     */
    private fun findJsApiMethod(method: String): Method? {
        val product = method.substringBeforeLast('.', "")
        val name = method.substringAfterLast('.')
        var clazz: Class<*>? = javaClass
        while (clazz != null && clazz != FenneVexFragment::class.java) {
            for (m in clazz.declaredMethods) {
                val anno = m.getAnnotation(JsApiMethod::class.java) ?: continue
                val params = m.parameterTypes
                if (anno.method == name && (product.isEmpty() || anno.product == product) && params.size == 2 &&
                    params[0] == JsApiParam::class.java && params[1] == JsApiCallback::class.java
                ) {
                    // Lets private annotated methods be invoked.
                    m.isAccessible = true
                    return m
                }
            }
            clazz = clazz.superclass
        }
        return null
    }

    /** Hands the answer of a call back to the page's callback function. */
    private inner class PageCallback(private val callbackId: String?) : JsApiCallback {
        override fun invoke(result: JSONObject) {
            val view = webView ?: return
            // JSONObject.quote turns the id into a valid JS string literal (a null id becomes an
            // empty one), and the && guard skips pages without the callback function.
            val script = "window.$JS_CALLBACK_NAME && window.$JS_CALLBACK_NAME(" +
                JSONObject.quote(callbackId ?: "") + "," + result + ")"
            view.post { view.evaluateJavascript(script, null) }
        }
    }

    private inner class JsBridge {
        @JavascriptInterface
        fun invoke(method: String?, arguments: String?, callbackId: String?) {
            // JavascriptInterface methods run on a WebView background thread, so the work is
            // posted to the UI thread.
            val view = webView ?: return
            view.post {
                val json = try {
                    // Missing or malformed arguments become an empty object rather than failing
                    // the call; a null method name becomes an empty one.
                    if (arguments.isNullOrEmpty()) JSONObject() else JSONObject(arguments)
                } catch (e: Exception) {
                    JSONObject()
                }
                executeJsApi(method ?: "", json, PageCallback(callbackId))
            }
        }
    }

    companion object {
        /**
         * The names the page sees: window.FenneVex for calls, window.FenneVexCallback for answers.
         */
        const val JS_INTERFACE_NAME = "FenneVex"
        const val JS_CALLBACK_NAME = "FenneVexCallback"
    }
}
