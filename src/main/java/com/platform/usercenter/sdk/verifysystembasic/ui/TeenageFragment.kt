/*
 * Hosts a web page in a wrap-content web layout and passes its JavaScript calls back to the
 * hosting activity. The page URL comes from the fragment arguments. dealParam reads it,
 * onViewCreated loads it, and the error view reloads it. The page can open another web activity,
 * ask the container to re-measure, or finish. Finishing sends a verify result through a Messenger
 * taken from the activity intent, then closes a tagged bottom sheet and the activity. Back presses
 * go either to a page-side handler or straight to a cancel result, depending on checkBackPress.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Messenger
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.webview.extension.fragment.ViewReceiver
import com.heytap.webpro.jsapi.JsApiResponse
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiParam
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.JsApiObject
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.open.OpenSdkClient
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment
import com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysWebExtActivity
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.WebViewHelper
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.uws.view.UwsCheckWebView
import com.platform.usercenter.uws.view.observer.UwsWebExtObserver
import org.json.JSONObject
import com.heytap.webpro.jsapi.JsApiMethod

class TeenageFragment : BaseVerifySysWebExtFragment() {
    /**
     * Assigned in dealParam from the "url" argument. Because it is lateinit, reading it before
     * that assignment throws.
     */
    private lateinit var mUrl: String

    /**
     * Same value that newFragment stores under layout_type_key.
     */
    override fun getLayoutType(): String? {
        return "layout_type_web_wrap_content"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when it is destroyed. While enabled, it handles
        // the back press instead of the activity's default handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                checkWebBack()
            }
        })
    }

    private fun checkWebBack() {
        UCLogUtil.i("checkBackPress: $checkBackPress")
        // When the page wants back presses, the KEY_JS_BACK_PRESS handler in the page decides what
        // happens. Otherwise the flow is cancelled at once.
        if (checkBackPress) {
            runJSMethod(KEY_JS_BACK_PRESS)
        } else {
            backAction()
        }
    }

    private fun backAction() {
        // Both the code and the message are VERIFY_RESULT_CODE_CANCEL. The result is serialised to
        // JSON before it is handed back.
        val data = InnerVerifyResultData("VERIFY_RESULT_CODE_CANCEL", "VERIFY_RESULT_CODE_CANCEL", InnerVerifyResultData.Data(null, true))
        val dataStr = JsonUtils.toJson(data)
        activity?.let { activity ->
            activity.intent?.putExtra("key_verifyResult", dataStr)
            activity.setResult(145, activity.intent)
            backStack(activity)
        }
    }

    override fun dealParam() {
        super.dealParam()
        // A missing argument leaves the literal text "null", not an empty string.
        mUrl = requireArguments().getString("url", "null")
    }

    override fun onOpenWebView(request: JsApiObject?, callback: IJsApiCallback?): Boolean {
        // Adapts the JsApiObject/IJsApiCallback pair to what openNewWebView takes. A response with
        // code 0 calls success with its data object. Any other code calls fail with that code and
        // its msg.
        openNewWebView(request?.let { JsApiParam(it.asObject()) }, callback?.let { cb ->
            JsApiCallback { r -> if (r.optInt("code") == 0) cb.success(r.optJSONObject("data")) else cb.fail(r.optInt("code"), r.optString("msg")) }
        })
        // True reports the call as handled.
        return true
    }

    /**
     * Exposed to the page as verify_sys.open. It shares openNewWebView with the entry above.
     */
    @JsApiMethod(method = "open", product = "verify_sys")
    fun onOpenWebViewEx(request: JsApiParam?, callback: JsApiCallback?) {
        openNewWebView(request, callback)
    }

    /**
     * The callback is answered before anything launches: success with an empty object when
     * arguments exist, failure otherwise. The launch below runs in both cases, and with no
     * arguments it carries an empty URL.
     */
    private fun openNewWebView(request: JsApiParam?, callback: JsApiCallback?) {
        val argumentJsonObject = request?.getJsonObject()
        if (argumentJsonObject != null) {
            JsApiResponse.invokeSuccess(callback, JSONObject())
        } else {
            JsApiResponse.invokeFailed(callback, "argumentJsonObject is null ")
        }
        UCLogUtil.i("VerifySysBasicWebExtFragment", "onOpenWebViewExecutor done setResult ")
        activity?.let { ctx ->
            val urlStr = argumentJsonObject?.optString("content") ?: ""
            val intent = Intent(requireActivity(), VerifySysWebExtActivity::class.java)
            // If VerifySysWebExtActivity is already in the task, the activities above it are
            // closed rather than a new copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("key_web_url", urlStr)
            // The open-SDK flag and brand from OpenSdkClient travel with the intent as extras.
            intent.putExtra("key_open_sdk", OpenSdkClient.get().isOpen())
            intent.putExtra("key_brand", OpenSdkClient.get().curBrand)
            ctx.startActivity(intent)
        }
    }

    @JsApiMethod(method = "webLayoutResize", product = "verify_sys")
    fun onUpdateWebLayout(request: JsApiParam?, callback: JsApiCallback?) {
        // Posting runs the change after the current layout pass. Resetting the height to
        // WRAP_CONTENT makes the container re-measure to the page's new content.
        mContentLayout.post {
            val layoutParams = mContentLayout.getLayoutParams()
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mContentLayout.setLayoutParams(layoutParams)
        }
    }

    override fun onJsFinish(request: JsApiObject?, callback: IJsApiCallback?): Boolean {
        val argumentJsonObject = request?.asObject()
        UCLogUtil.i("onJsFinish done setResult")
        // A null request becomes "", which the JSONObject constructor rejects. That lands in the
        // catch with an empty ticket.
        val content = argumentJsonObject?.toString() ?: ""
        activity?.let { activity ->
            val ticket: String = try {
                // The ticket is read from the request's data object. A parse failure yields an
                // empty ticket.
                val json = JSONObject(content)
                val data = json.optJSONObject("data")
                JsonUtil.getjsonString(data, "ticket")
            } catch (e: Exception) {
                UCLogUtil.e("VerifySysBasicWebExtFragment", e)
                ""
            }
            activity.intent?.let { intent ->
                val mMessenger = intent.getParcelableExtra<Messenger>("key_messenger")
                // Example: ticket "abc" gives VERIFY_RESULT_CODE_SUCCESS with Data("abc", false).
                // Ticket "" gives VERIFY_RESULT_CODE_CANCEL with Data("", true). The result is
                // tagged TEENAGE_TYPE.
                SendMsgUtil.sendVerifyResultMessage(mMessenger, InnerVerifyResultData(
                    if (TextUtils.isEmpty(ticket)) "VERIFY_RESULT_CODE_CANCEL" else "VERIFY_RESULT_CODE_SUCCESS",
                    "",
                    InnerVerifyResultData.Data(ticket, TextUtils.isEmpty(ticket))), null, null, "TEENAGE_TYPE")
            }
            // The literal ticket "isFinish" keeps the activity open and only makes its window
            // visible again. Any other ticket closes it.
            if ("isFinish" != ticket) {
                (activity as? FragmentActivity)?.let {
                    // The sheet is looked up by the "bottom_sheet" tag. When it is attached,
                    // finishing waits for its dismiss listener, so the activity closes after the
                    // sheet does. Otherwise the activity finishes at once.
                    val bottomSheet = it.supportFragmentManager.findFragmentByTag("bottom_sheet") as? COUIBottomSheetDialogFragment
                    if (bottomSheet?.isAdded == true && bottomSheet != null) {
                        bottomSheet.setOnDismissListener {
                            activity.finish()
                        }
                        bottomSheet.dismiss()
                    } else {
                        activity.finish()
                    }
                }
            } else {
                activity.window.decorView.visibility = View.VISIBLE
            }
        }
        return true
    }

    override fun getProductId(): String {
        return ApkInfoUtil.getProductStr(requireContext())
    }

    override fun customUaString(uaStr: String?): String? {
        // Built from the open-SDK state, brand and isExp flag, then tagged with the "account"
        // business. A null builder makes this return null.
        val builder = WebViewHelper.getUaBuilder(uaStr, requireActivity(), OpenSdkClient.get().isOpen(), OpenSdkClient.get().curBrand, OpenSdkClient.get().isExp)
        return builder?.appendBusiness("account")?.buildString()
    }

    /**
     * The root is inflated with a null parent, so layout attributes on its top element are not
     * applied.
     */
    override fun onCreateView(container: ViewGroup?, savedInstanceState: Bundle?, holder: ViewReceiver) {
        mLayoutType = layoutType
        mRootView = LayoutInflater.from(activity).inflate(R.layout.verify_sys_activity_teenage_web, null)
        mContentLayout = mRootView.findViewById(R.id.container)
        mErrorView = mRootView.findViewById(R.id.error_loading_view)
        mErrorView.setBackgroundColor(resources.getColor(R.color.verify_sys_panel_bg_white))
        // Tapping the error view retries by loading mUrl again through startLoad.
        mErrorView.setOnClickListener {
            startLoad()
        }
        val contentView = contentView
        // contentView is either the web view itself or a layout holding one under wv_web. It is
        // added to fill the container.
        if (contentView != null && mContentLayout != null) {
            val contentLp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            mContentLayout.addView(contentView, contentLp)
            mWebView = if (contentView is UwsCheckWebView) {
                contentView
            } else {
                contentView.findViewById(com.platform.usercenter.bizuws.R.id.wv_web)
            }
        }
        // Without a web view the holder is never fed and no observer is created.
        if (mWebView == null) {
            UCLogUtil.e("WebView is null, please provide a WebView in method getContentView,if in xml,webview's id must be webView")
            return
        }
        // The status layer is a new, empty FrameLayout that is not added to mRootView here.
        holder.receiveRoot(mRootView)
                .receiveWebView(mWebView)
                .receiveStatusLayer(FrameLayout(requireActivity()))
        mCoreObserver = UwsWebExtObserver(this)
        setWebViewSettings(mWebView?.settings)
        mWebView?.let { setWebViewSettings(it.settings) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWebView?.loadUrl(mUrl)
    }

    override fun startLoad() {
        // A missing URL argument leaves "null", which is not empty and so is still loaded.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView?.loadUrl(mUrl)
        }
    }

    companion object {
        /**
         * Stores the URL under "url" for dealParam, plus the same layout type that getLayoutType
         * returns.
         */
        fun newFragment(urlStr: String): TeenageFragment {
            val webExtFragment = TeenageFragment()
            val bundle = Bundle()
            bundle.putString("url", urlStr)
            bundle.putString("layout_type_key", "layout_type_web_wrap_content")
            webExtFragment.arguments = bundle
            return webExtFragment
        }
    }
}
