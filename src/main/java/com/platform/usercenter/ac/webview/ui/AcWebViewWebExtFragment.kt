/*
 * Shows a web page inside the fragment container and answers JS API calls from it. dealParam reads
 * the URL and the user-agent flags from the arguments. mUrl is lateinit and is set only there, so
 * dealParam must run before startLoad or onViewCreated reads it. A JS finish call writes a "done"
 * WebViewResultData as JSON into the activity intent and leaves the page. A JS openWebView call
 * pushes a new instance of this fragment that carries the same flags. The back key and the toolbar
 * home button both go through checkWebBack.
 */
package com.platform.usercenter.ac.webview.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.JsApiObject
import com.platform.usercenter.BaseApp
import com.platform.usercenter.R
import com.platform.usercenter.ac.webview.data.WebViewResultData
import com.platform.usercenter.ac.webview.ui.base.BaseAcWebExtFragment
import com.platform.usercenter.ac.webview.util.WebViewConstant
import com.platform.usercenter.sdk.verifysystembasic.utils.WebViewHelper
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.uws.core.UwsExecutorResponse
import org.json.JSONObject

private const val TAG = "AcWebViewWebExtFragment"

class AcWebViewWebExtFragment : BaseAcWebExtFragment() {
    private lateinit var mUrl: String
    private var mOpenSdk: Boolean = false
    private var mBrand: String? = null
    private var isExp: Boolean = false

    override fun getProductId(): String {
        // The product id depends on whether the running package is the same as the package
        // ApkInfoHelper reports as the UC package.
        return if (hostIsUc(BaseApp.mContext)) "UC_VIP" else "ACCOUNT_VERIFY"
    }

    override fun startLoad() {
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView?.loadUrl(mUrl)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWebView?.loadUrl(mUrl)
    }

    override fun dealParam() {
        super.dealParam()
        requireArguments().let {
            // A missing URL argument becomes "", which startLoad skips.
            mUrl = it.getString(WebViewConstant.KEY_WEB_URL, "") as String
            mOpenSdk = it.getBoolean(WebViewConstant.KEY_OPEN_SDK, false)
            // The brand falls back to WebViewHelper.CUR_BRAND when the argument is absent.
            mBrand = it.getString(WebViewConstant.KEY_BRAND, WebViewHelper.CUR_BRAND)
            isExp = it.getBoolean(WebViewConstant.KEY_EXP, false)
        }
    }

    /**
     * JS通知结束，回传结果并退出当前页面
     */
    override fun onJsFinish(argumentJsonObject: JsApiObject?, callback: IJsApiCallback?): Boolean {
        val jsonObject = argumentJsonObject?.asObject()
        UCLogUtil.i("onJsFinish done setResult")
        // The whole JS argument object, serialized as text, becomes the result's third field, or
        // "" when there is no argument.
        val url = jsonObject?.toString() ?: ""
        activity?.run {
            val webViewResultData = WebViewResultData(Activity.RESULT_OK, "done", url)
            // The result travels as JSON on the activity's own intent, and that intent is then
            // handed to setResult.
            intent?.putExtra(WebViewConstant.KEY_WEB_VIEW_RESULT, JsonUtil.toJson(webViewResultData))
            setResult(1, intent)
            backStack(this)
        }
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With this fragment as the lifecycle owner, the callback is active only while the
        // fragment is started. Being enabled, it takes every back press away from the default
        // handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                checkWebBack()
            }

        })
    }

    /**
     * 打开一个新WebView
     */
    override fun onOpenWebView(argumentJsonObject: JsApiObject?, callback: IJsApiCallback?): Boolean {
        openNewWebView(argumentJsonObject, callback)
        return true
    }

    private fun openNewWebView(argumentJsonObject: JsApiObject?, callback: IJsApiCallback?) {
        val jsonObject = argumentJsonObject?.asObject()
        if (jsonObject != null) {
            // The JS callback is answered before navigation: success with an empty JSON object
            // when an argument exists, and failure otherwise.
            UwsExecutorResponse.invokeSuccess(callback, JSONObject())
        } else {
            UwsExecutorResponse.invokeFail(callback, "argumentJsonObject is null ")
        }
        UCLogUtil.i("AcWebViewWebExtFragment", "onOpenWebViewExecutor done setResult ")
        activity?.run {
            // With no argument, or with no "content" field, the new page gets an empty URL.
            val webUrl = if (jsonObject == null) "" else (jsonObject.optString("content") ?: "")
            Bundle().let {
                it.putString(WebViewConstant.KEY_WEB_URL, webUrl)
                // The flags are copied so the nested page builds the same user agent as this one.
                it.putBoolean(WebViewConstant.KEY_OPEN_SDK, mOpenSdk)
                it.putString(WebViewConstant.KEY_BRAND, mBrand)
                it.putBoolean(WebViewConstant.KEY_EXP, isExp)
                showNewFragment(this, AcWebViewWebExtFragment(), R.id.fragment_container_view, it, true)
            }
        }
    }

    /**
     * 点击返回键处理
     */
    private fun checkWebBack() {
        UCLogUtil.i("checkBackPress: $checkBackPress")
        // When checkBackPress is set, the page gets "prevExit" and decides for itself. Otherwise
        // the page closes with a cancel result.
        if (checkBackPress) {
            callJsFunction("prevExit", null)
        } else {
            backAction()
        }
    }

    private fun backAction() {
        UCLogUtil.e("AcWebViewWebExtFragment", "backAction")
        activity?.run {
            // Cancel uses code 2, both inside the JSON data and as the activity result code.
            val webViewResultData = WebViewResultData(2, "cancel", "")
            intent?.putExtra(WebViewConstant.KEY_WEB_VIEW_RESULT, JsonUtil.toJson(webViewResultData))
            setResult(2, intent)
            backStack(this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            checkWebBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun customUaString(previousUa: String?): String? {
        val uaBuilder = WebViewHelper.getUaBuilder(previousUa, requireActivity(), mOpenSdk, mBrand, isExp)
        // Returns null when WebViewHelper gives no builder. Otherwise "account" is appended as the
        // business before building.
        return uaBuilder?.let { it.appendBusiness("account") }?.buildString()
    }

    private fun hostIsUc(context: Context) = ApkInfoHelper.getPackageName(context) == ApkInfoHelper.getUcPackage(context)
}
