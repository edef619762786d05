/*
 * Shows one web page and bridges its JS calls. onCreateView first lets the style overload fill a
 * ViewReceiver, then configures the received web view, restores or loads its page, and registers
 * JsBridge under the name WebExt. Each call is moved to the view's thread and handed to
 * JsApiManager with a PageCallback, which answers through window.WebExtCallback. Once
 * onDestroyView clears the web view field, every later call or answer is dropped.
 */
package com.heytap.webview.extension.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.heytap.webview.extension.WebExtManager
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webview.extension.jsapi.JsApiManager
import org.json.JSONObject

/**
 * A web page fragment: the style subclass builds its views through [onCreateView] with a
 * [ViewReceiver]; this class loads the uri from its arguments and answers the page's JS API
 * calls (window.WebExt.invoke(method, argumentsJson, callbackId)) through JsApiManager.
 */
open class WebExtFragment : Fragment(), IJsApiFragmentInterface {
    /**
     * Null before onCreateView and after onDestroyView; every user checks it and does nothing when
     * it is null.
     */
    private var webView: WebView? = null
    private var statusLayer: ViewGroup? = null
    /**
     * This one flag governs both saving in onSaveInstanceState and restoring in onCreateView.
     */
    private var webViewSaveState = true
    /**
     * Lazy, so the manager is built only on the first JS call.
     */
    private val jsApiManager by lazy { JsApiManager(this) }

    class Builder {
        /**
         * Calls add to this bundle in order, so a bundle added after setUri that holds the same
         * key replaces the uri.
         */
        private val arguments = Bundle()

        fun setUri(uri: Uri?): Builder {
            arguments.putParcelable(KEY_URI, uri)
            return this
        }

        fun addBundle(bundle: Bundle?): Builder {
            bundle?.let { arguments.putAll(it) }
            return this
        }

        fun build(context: Context, fragmentClass: Class<*>): WebExtFragment {
            // The class needs a no-argument constructor and must extend WebExtFragment, or the
            // cast fails; the bundle is copied, so one builder can make several fragments that
            // don't share arguments.
            val fragment = fragmentClass.newInstance() as WebExtFragment
            fragment.arguments = Bundle(arguments)
            return fragment
        }
    }

    fun getUri(): Uri? = arguments?.getParcelable(KEY_URI)

    fun setWebViewSaveInstanceState(save: Boolean) {
        webViewSaveState = save
    }

    /**
     * Null both when there is no web view and when the view isn't an instance of clazz.
     */
    fun <T : WebView> getWebView(clazz: Class<T>): T? = webView?.let { if (clazz.isInstance(it)) clazz.cast(it) else null }

    /** Builds the style's views; the default is a bare web view. */
    open fun onCreateView(container: ViewGroup?, savedInstanceState: Bundle?, receiver: ViewReceiver) {
        val view = WebView(requireContext())
        receiver.receiveRoot(view).receiveWebView(view)
    }

    /** Calls the page's function window.[name] with [data], when the page has it. */
    fun callJsFunction(name: String, data: JSONObject?) {
        val view = webView ?: return
        // For name "onShow" and null data the script is
        // javascript:if(window.onShow){window.onShow({})}, so a page without that function is left
        // untouched.
        val script = "javascript:if(window.$name){window.$name(${data ?: JSONObject()})}"
        view.post { view.evaluateJavascript(script, null) }
    }

    open fun onReceivedTitle(title: String?) {
    }

    /** Goes back in the page's history; false when it has none. */
    open fun goBack(): Boolean {
        val view = webView ?: return false
        if (view.canGoBack()) {
            view.goBack()
            return true
        }
        return false
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val receiver = ViewReceiver()
        onCreateView(container, savedInstanceState, receiver)
        val view = receiver.webView
        webView = view
        statusLayer = receiver.statusLayer
        if (view != null) {
            view.settings.javaScriptEnabled = true
            view.settings.domStorageEnabled = true
            view.webViewClient = ExtWebViewClient()
            view.webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    this@WebExtFragment.onReceivedTitle(title)
                }
            }
            view.addJavascriptInterface(JsBridge(), JS_INTERFACE_NAME)
            // On re-creation with saving on, the restored history is used instead of loading the
            // uri, so the page isn't loaded from scratch.
            if (savedInstanceState != null && webViewSaveState) {
                view.restoreState(savedInstanceState)
            } else {
                getUri()?.let { view.loadUrl(it.toString()) }
            }
        }
        // The root may be a layout around the web view, or null if the style gave none.
        return receiver.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (webViewSaveState) {
            webView?.saveState(outState)
        }
    }

    override fun onDestroyView() {
        webView?.let {
            // The interface is removed before destroy, and clearing the field makes later posts
            // and answers return early.
            it.removeJavascriptInterface(JS_INTERFACE_NAME)
            it.destroy()
        }
        webView = null
        super.onDestroyView()
    }

    private inner class ExtWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Before the first page has loaded the view has no url, so the old uri is Uri.EMPTY.
            val oldUri = view.url?.let { Uri.parse(it) } ?: Uri.EMPTY
            // True makes the web view skip loading, which leaves the navigation to the interceptor
            // that took it.
            return WebExtManager.urlInterceptor.intercept(this@WebExtFragment, oldUri, request.url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            statusLayer?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            statusLayer?.visibility = View.GONE
        }
    }

    /** Answers one call by running the page's callback with {code, msg, data}. */
    private inner class PageCallback(private val callbackId: String?) : IJsApiCallback {
        override fun success(data: JSONObject?) {
            answer(JSONObject().put("code", 0).put("msg", "success").put("data", data ?: JSONObject()))
        }

        override fun fail(code: Int, message: String?) {
            answer(JSONObject().put("code", code).put("msg", message ?: ""))
        }

        private fun answer(result: JSONObject) {
            val view = webView ?: return
            // quote turns the id into a JS string literal, so id 7 gives window.WebExtCallback &&
            // window.WebExtCallback("7",{"code":0,"msg":"success","data":{}}), and the guard skips
            // pages that lack the function.
            val script = "window.$JS_CALLBACK_NAME && window.$JS_CALLBACK_NAME(" +
                JSONObject.quote(callbackId ?: "") + "," + result + ")"
            view.post { view.evaluateJavascript(script, null) }
        }
    }

    private inner class JsBridge {
        @JavascriptInterface
        fun invoke(method: String?, arguments: String?, callbackId: String?) {
            // Calls through a JavaScript interface arrive on a web view thread rather than the UI
            // thread, so the work is posted; a call after the view is gone gets no answer.
            val view = webView ?: return
            view.post { jsApiManager.execute(method, arguments, PageCallback(callbackId)) }
        }
    }

    companion object {
        /**
         * The dollar sign is escaped so Kotlin keeps it as text instead of reading a template.
         */
        const val KEY_URI = "\$webext_uri"
        const val JS_INTERFACE_NAME = "WebExt"
        const val JS_CALLBACK_NAME = "WebExtCallback"
    }
}
