/*
 * Hosts an account web page in a WebView, either full screen or as a panel, and reports the page's
 * result to a caller through a ResultReceiver. createFragment packs the arguments, onCreate reads
 * them through dealParam, onCreateView builds the layout and the WebView, and onViewCreated
 * creates the observers and starts loading, so that order must hold. The client overrides drive
 * the loading and error view and the toolbar title. JavaScript bridge methods let the page finish,
 * open child pages, set its title and change back behaviour. Every back path, whether system,
 * toolbar or title action, ends in checkWebViewBack, and mIsPanel selects the view class, colours,
 * fragment manager and height logic throughout.
 */
package com.platform.account.webview.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.provider.Settings
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.garberex.appcompat.panel.PanelSizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.heytap.webpro.core.FenneVexFragment
import com.heytap.webpro.jsapi.JsApiResponse
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiMethod
import com.heytap.webpro.jsapi.JsApiParam
import com.heytap.webview.extension.activity.Style
import com.heytap.webview.extension.fragment.ViewReceiver
import com.heytap.webview.extension.theme.H5ThemeHelper
import com.platform.account.webview.R
import com.platform.account.webview.activity.AccountWebViewActivity
import com.platform.account.webview.api.AppConfigHolder
import com.platform.account.webview.api.IWebViewCallback
import com.platform.account.webview.api.WebViewManager
import com.platform.account.webview.api.config.WebViewConfig
import com.platform.account.webview.client.AccountWebChromeClient
import com.platform.account.webview.client.AccountWebViewClient
import com.platform.account.webview.event.JSSetClientTitleEvent
import com.platform.account.webview.observer.ClientTitleObserver
import com.platform.account.webview.observer.WebExtObserver
import com.platform.account.webview.util.DeviceUtil
import com.platform.account.webview.util.JsonUtil2
import com.platform.account.webview.util.KeyboardResizeUtil
import com.platform.account.webview.util.LogUtil2
import com.platform.account.webview.util.PanelHeightUtil
import com.platform.account.webview.util.ScreenUtil
import com.platform.account.webview.util.StatusBarUtil
import com.platform.account.webview.util.TraceIdUtils
import com.platform.account.webview.util.UrlParams
import com.platform.account.webview.util.UserAgentHelper
import com.platform.account.webview.webview.AccountPanelWebView
import com.platform.account.webview.webview.AccountWebView
import com.platform.account.webview.widget.NetStatusErrorView

import java.net.MalformedURLException
import java.net.URL

import org.json.JSONObject

/**
 * Binds this fragment to AccountWebViewActivity under the style name "verify_sys", which is also
 * the product string of the "open" bridge method below.
 */
@Style(
    activity = AccountWebViewActivity::class,
    name = "verify_sys"
)
/**
 * Keeps code shrinking from stripping or renaming this class.
 */
@Keep
class AccountWebViewFragment : FenneVexFragment() {
    /**
     * dealParam reads the EXTRA_* keys, but createFragment never writes them, so fragments built
     * there use the defaults: not translucent, toolbar type 2, no status bar padding, back
     * allowed.
     */
    companion object{
        const val TAG = "AccountWebViewFragment"
        private const val EXTRA_TRANSLUCENT_KEY = "translucent_key"
        private const val EXTRA_TOOLBAR_TYPE = "toolbar_type"
        private const val EXTRA_NEED_STATUS_BAR = "need_status_bar"
        private const val EXTRA_CAN_GO_BACK = "can_go_back"

        private const val KEY_HT_TITLE = "htTitle"
        private const val KEY_TOOLBAR_TYPE = "toolbarType"
        /**
         * KEY_* are query parameter names, read from the page URL by dealUrlParam and
         * setToolBarTitle.
         */
        private const val KEY_CAN_GO_BACK = "canGoBack"
    /**
     * 对外构造函数，提供了readVerify需要的业务之外的特殊参数
     */
        fun createFragment(
            url: String,
            isPanel: Boolean,
            isVerifyOrTeenage: Boolean,
            traceId: String,
            receiver: ResultReceiver?
        ): AccountWebViewFragment {
            // These bundle keys must match the ones read back in onAttach and dealParam. A null
            // receiver is allowed; every send goes through mResultReceiver?, so no result is then
            // delivered.
            val fragment = AccountWebViewFragment()
            val args = Bundle().apply {
                putString("url", url)
                putBoolean("is_panel", isPanel)
                putBoolean("key_is_verify_or_teenage", isVerifyOrTeenage)
                putString("key_trace_id", traceId)
                putParcelable("key_result_receiver", receiver)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Inflated in onCreateView and handed to the ViewReceiver; every later findViewById searches
     * it.
     */
    private var mRootView: View? = null

    /**
     * WebView加载错误
     */
    private var mOnReceivedError = false
    /**
     * WebView容器
     */
    private var mContentLayout: ViewGroup? = null
    /**
     * WebView
     */
    private var mWebView: AccountWebView? = null
    /**
     * Observer
     */
    private var mCoreObserver: WebExtObserver? = null
    /**
     * Built in onViewCreated and cleared in onDestroyView. Its calls are null-safe, so title
     * updates arriving after the view is gone are dropped.
     */
    private var mClientTitleObserver: ClientTitleObserver? = null
    /**
     * NetStatusErrorView
     */
    private var mErrorView: NetStatusErrorView? = null
    /**
     * ColorAppBarLayout
     */
    private var mColorAppBarLayout: AppBarLayout? = null
    /**
     * Found in initLayoutType and passed on to ClientTitleObserver, which restyles them.
     */
    private var mToolbar: Toolbar? = null
    private var mToolbarDivider: View? = null
    /**
     * Menu
     */
    private var mMenu: Menu? = null
    /**
     * Taken from menu_public and passed with mMenu to updateClientTitle, so the page can drive
     * these items.
     */
    private var mMenuItemBack: MenuItem? = null
    private var mMenuItemNext: MenuItem? = null

    /**
     * Created and attached in onViewCreated, and detached in onDestroy.
     */
    private var mKeyBoardReSizeUtil: KeyboardResizeUtil? = null

    /**
     * Panel height limit in pixels, 0 until the decor view's insets listener from setWebViewHeight
     * first runs.
     */
    private var panelMaxHeight = 0

    /**
     * When the fragment is hidden, onHiddenChanged saves whether the status bar text is light, and
     * restores it when the fragment is shown again. isFragmentHide is forwarded to
     * updateClientTitle.
     */
    private var isFragmentHide = false
    private var isStatusBarTextColorLight = false

    /**
     * 原始URL
     */
    private var mUrl = ""

    /**
     * 原始参数里的标题
     */
    private var mUrlHtTitle: String? = ""

    /**
     * Android 端是否可以回退
     */
    private var mCanGoBack = true

    /**
     * dealParam first sets this from EXTRA_TOOLBAR_TYPE, then dealUrlParam overrides it. For
     * example, an extra of 1 with toolbarType=3 in the URL gives 3.
     */
    private var mToolBarType = 2 // default toolbar type
    private var mIsTranslucent = false
    /**
     * When true, initLayoutType pads the app bar by the status bar height.
     */
    private var mIsNeedStatusBar = false
    /**
     * Selects AccountPanelWebView, the panel colours, the parent's child fragment manager,
     * panel_container, the fixed panel height and the isPanel=1 user agent flag.
     */
    private var mIsPanel = false
    /**
     * Set by the page through setPageConfig. When true, back calls the page's prevExit instead of
     * leaving. onReceivedError clears it, after which back no longer reaches prevExit.
     */
    private var mIsInterceptBack = false
    /**
     * When true and the WebView has history, back navigates that history instead of leaving the
     * page.
     */
    private var mEnableBrowserBack = false
    /**
     * Selects the onJsFinish branch, whether onOpenWebView opens a fragment or an activity, and
     * the negative top padding used in panel mode.
     */
    private var mIsVerifyOrTeenage = false
    /**
     * On finish it receives RESULT_OK with "key_webview_result"; on back or close it receives
     * RESULT_CANCELED with an empty bundle.
     */
    private var mResultReceiver: ResultReceiver? = null

    override fun getProductId(): String {
        // The product id comes from the app config's businessId.
        return AppConfigHolder.getAppConfig().businessId
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Stores the trace id against the activity before anything else, so later
        // TraceIdUtils.getTraceId(activity) calls in logs and child pages return it.
        val traceId = arguments?.getString("key_trace_id", "")
        TraceIdUtils.setTraceId(traceId ?: "", activity)
        // 处理Back,其他逻辑不处理
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The callback is tied to this fragment's lifecycle and always enabled, so every
            // system back while the fragment is started goes through checkWebViewBack.
            override fun handleOnBackPressed() {
                checkWebViewBack()
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A visible error view on a configuration change triggers a reload of the original URL.
        // The panel height is then recomputed for the new screen size, and the colours are
        // reapplied from resources, which picks up a night mode switch.
        if(mErrorView?.visibility == View.VISIBLE) reLoad()
        activity?.let { H5ThemeHelper.notifyThemeChanged(it, newConfig) }
        setWebViewHeight()
        fixColorOnUiModeChange()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run in onCreate, before onCreateView, because initLayoutType, getContentView
        // and the panel branches read the flags it sets. requireArguments throws when the fragment
        // has no arguments.
        dealParam()
    }

    @LayoutRes
    private fun getLayoutRes(): Int{
        return R.layout.ac_fragment_uc_webext
    }

    override fun onCreateView(group: ViewGroup?, savedInstanceState: Bundle?, receiver: ViewReceiver) {
        val layoutRes = getLayoutRes()
        val inflater = LayoutInflater.from(activity)
        // Inflated without a parent, so any layout params the XML root declares are not applied to
        // it.
        mRootView = inflater.inflate(layoutRes, null)
        // Runs before onViewCreated, which builds ClientTitleObserver from the toolbar, divider
        // and app bar found here.
        initLayoutType()

        mContentLayout = mRootView?.findViewById<ViewGroup>(R.id.container)
        mErrorView = mRootView?.findViewById(R.id.error_loading_view)
        mErrorView?.setOnClickListener(View.OnClickListener {
            reLoad()
        })

        // new webview
        val contentView = getContentView()
        // The WebView is kept only when the container exists. Otherwise mWebView stays null, the
        // method returns early, and the root is never passed to the receiver.
        if(mContentLayout != null){
            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            mContentLayout?.addView(contentView, lp)
            mWebView = contentView
        }

        if (mWebView == null){
            LogUtil2.debug(TAG, "WebView is null, please provide a WebView in method getContentView," +
                    "if in xml,webview's id must be webView")
            return
        }

        val holder = receiver.receiveRoot(mRootView!!)
        holder.receiveWebView(mWebView!!).receiveStatusLayer(FrameLayout(requireActivity()))
        // Settings are applied after the holder has taken the WebView, and only once a WebView
        // exists.
        setWebViewSettings(mWebView?.settings)
        if (mIsPanel){
            // A verify panel shifts the root up by uc_20_dp through negative top padding. Any
            // other panel paints the error view with the panel background. Both panel cases paint
            // the app bar with it.
            if (mIsVerifyOrTeenage) {
                mRootView?.setPadding(0, -resources.getDimension(R.dimen.uc_20_dp).toInt(), 0, 0)
            } else {
                mErrorView?.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
            }
            mColorAppBarLayout?.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
        } else{
            mColorAppBarLayout?.setBackgroundColor(resources.getColor(R.color.ac_color_global_bg));
        }
    }

    override fun onCreateWebViewClient(): WebViewClient {
        return object : AccountWebViewClient(this){
            /**
             * Each navigation shows the loading state and clears the error flag that any earlier
             * failure left set.
             */
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mErrorView?.showLoading()
                mOnReceivedError = false
                LogUtil2.debug(TAG, "onPageStarted, mOnReceivedError=$mOnReceivedError")
            }

            override fun onPageFinished(view: WebView, url: String) {
                LogUtil2.debug(TAG, "onPageFinished, mOnReceivedError=$mOnReceivedError");
                // The observer sees the URL before the base class handles the finish.
                mCoreObserver?.observeUrl(view, url)
                super.onPageFinished(view, url)
                // Reveals the WebView, which onViewCreated set to GONE. The loading view is reset
                // only while it is still unfinished, so an error layout shown by other callbacks
                // is left in place.
                mWebView?.visibility = View.VISIBLE
                if (mErrorView?.isNotFinished() == true){
                    mErrorView?.reset()
                }
                mContentLayout?.visibility = View.VISIBLE
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // Any failed resource marks the page as errored and ends back interception. It is
                // sent to the web log only when needAddLog matches the URL or the Accept header.
                super.onReceivedError(view, request, error)
                LogUtil2.debug(
                    TAG, "onReceivedError, url=" + request.url + ", description=" + error
                        .description + ", errorCode=" + error.errorCode
                )
                val errorText = "url=" + request.url + ", description=" + error.description +
                        ", errorCode=" + error.errorCode
                addErrorLog(
                    "onReceivedError", errorText,
                    needAddLog(request.url.toString(), request.requestHeaders)
                )
                mOnReceivedError = true
                mIsInterceptBack = false
            }

            /**
             * HTTP status errors also mark the page as errored, but leave back interception
             * unchanged.
             */
            override fun onReceivedHttpError(
                view: WebView, request: WebResourceRequest,
                errorResponse: WebResourceResponse
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                mOnReceivedError = true
                LogUtil2.debug(
                    TAG, "onReceivedHttpError, url=" + request.url + ", reason=" + errorResponse
                        .reasonPhrase + ", statusCode=" + errorResponse.statusCode
                )
                val errorText = "url=" + request.url + ", reason=" + errorResponse.reasonPhrase +
                        ", statusCode=" + errorResponse.statusCode
                addErrorLog(
                    "onReceivedHttpError", errorText,
                    needAddLog(request.url.toString(), request.requestHeaders)
                )
            }

            /**
             * Every SSL error is logged with needAddLog forced true and its loading is stopped.
             * The error view then gets a type from the primary error: 4 for an invalid date, 2 for
             * an untrusted certificate, and 3 for anything else.
             */
            override fun onReceivedSslError(
                view: WebView, handler: SslErrorHandler,
                error: SslError
            ) {
                super.onReceivedSslError(view, handler, error)
                LogUtil2.debug(TAG, "onReceivedSslError, error=$error")
                val errorText = error.toString()
                addErrorLog("onReceivedSslError", errorText, true)
                view.stopLoading()
                val errType: Int
                val primaryError = error.primaryError
                errType = when {
                    SslError.SSL_DATE_INVALID == primaryError -> {
                        4
                    }
                    SslError.SSL_UNTRUSTED == primaryError -> {
                        2
                    }
                    else -> {
                        3
                    }
                }
                mErrorView?.updateLayout(false, errType)
            }

            /**
             * The observer sees every URL checked here. Whether loading is overridden is left to
             * the base class.
             */
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                LogUtil2.debug(TAG, "shouldOverrideUrlLoading")
                mCoreObserver?.observeUrl(view, url)
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onReceivedError(
                view: WebView, errorCode: Int, description: String,
                failingUrl: String
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Only timeouts and host lookup failures stop the load. Every error code then
                // reaches updateLayout(false, 3).
                if (errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    view.stopLoading()
                }
                if (errorCode == WebViewClient.ERROR_TIMEOUT) {
                    mErrorView?.updateLayout(false, 3)
                } else {
                    mErrorView?.updateLayout(false, 3)
                }
            }

        }
    }

    override fun onCreateWebChromeClient(): WebChromeClient {
        return object : AccountWebChromeClient(this){
            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                val url = view.url
                if (!TextUtils.isEmpty(url)) {
                    if (!(url.contains("about:blank") || TextUtils.isEmpty(title) || "null" == title || URLUtil.isNetworkUrl(title))) {
                        setToolBarTitle(url, title!!) //设置默认标题
                    }
                }

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so later callbacks, which null-check them, do nothing with a
        // destroyed view.
        mWebView = null
        mClientTitleObserver = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attach in onViewCreated.
        mKeyBoardReSizeUtil?.detach()
    }

    override fun onDomLoadFinish(apiObject: JsApiParam?, response: JsApiCallback?) {
        // Called by the page once its DOM has loaded. It resets a still-running loading view and
        // then answers the page.
        if (mErrorView != null && mErrorView!!.isNotFinished()) {
            mErrorView!!.reset()
        }
        JsApiResponse.invokeSuccess(response)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The saved status bar state and the toolbar are restored only when the fragment is shown
        // and resumed. Being shown while not resumed falls into the else branch and still counts
        // as hidden.
        if (!hidden && isResumed) {
            isFragmentHide = false
            StatusBarUtil.setStatusBarTextLight(requireActivity().window, isStatusBarTextColorLight)
            mClientTitleObserver?.restoreToolbar(mToolbar)
        } else {
            isFragmentHide = true
            isStatusBarTextColorLight = StatusBarUtil.isStatusBarTextLight(requireActivity().window)
        }
    }

    /**
     * The result JSON is "" when the page sends no object. The receiver always gets RESULT_OK with
     * that JSON before any navigation.
     */
    override fun onJsFinish(apiObject: JsApiParam?, response: JsApiCallback?): Boolean {
        val `object` = apiObject?.getJsonObject()
        LogUtil2.info(TAG, "onJsFinish done setResult")
        val resultJson = `object`?.toString() ?: ""
        // Outside verify mode, finishing sends the result and then pops this page or finishes the
        // activity through backStack.
        if (!mIsVerifyOrTeenage) {
            activity?.let {
                val b = Bundle()
                b.putString("key_webview_result", resultJson)
                mResultReceiver?.send(Activity.RESULT_OK, b)
                backStack(it)
            }
        } else {
            // In verify mode, data.ticket and data.callbackUrl pick the next step. An empty ticket
            // calls backStack; "isFinish" only makes the decor view visible; an empty callbackUrl
            // finishes the activity; otherwise callbackUrl loads in this WebView. For example,
            // {"data":{"ticket":"t1","callbackUrl":""}} finishes. An unparseable result, including
            // "", leaves both empty and calls backStack.
            activity?.let {
                var ticket = ""
                var callbackUrl = ""
                try {
                    val all = JSONObject(resultJson)
                    ticket = JsonUtil2.getJsonString(all.optJSONObject("data"), "ticket")
                    callbackUrl = JsonUtil2.getJsonString(all.optJSONObject("data"), "callbackUrl")
                } catch (e: Exception) {
                    LogUtil2.error(TAG, e)
                }

                val b = Bundle()
                b.putString("key_webview_result", resultJson)
                mResultReceiver?.send(Activity.RESULT_OK, b)
                if (TextUtils.isEmpty(ticket)) {
                    backStack(it)
                } else if (ticket == "isFinish") {
                    it.window.decorView.visibility = View.VISIBLE
                } else if (callbackUrl.isEmpty()) {
                    it.finish()
                } else {
                    mWebView?.loadUrl(callbackUrl)
                }
            }
        }
        // Reports the call as handled on every path.
        return true
    }

    override fun onOpenWebView(apiObject: JsApiParam?, response: JsApiCallback?): Boolean {
        // Verify flows open the child page as a stacked fragment; others start a new activity.
        if (mIsVerifyOrTeenage) {
            openNewWebViewFragment(apiObject, response)
        } else {
            openNewWebViewActivity(apiObject, response)
        }

        return true
    }

    /**
     * 打开子页面
     * @param [apiObject]
     * @param [response]
     */
    @JsApiMethod(method = "open", product = "verify_sys")
    fun onOpenWebViewEx(apiObject: JsApiParam?, response: JsApiCallback?) {
        // Always opens a stacked fragment, whatever mode this fragment is in.
        openNewWebViewFragment(apiObject, response)
    }

    /**
     * 打开独立 webview 页面
     * @param [apiObject]
     * @param [response]
     */
    @JsApiMethod(method = "openAndObserveWebview", product = "vip")
   fun onOpenAndObserveWebView(apiObject: JsApiParam?, response: JsApiCallback?) {
        // Fails the call when there is no argument object.
        val `object`: JSONObject = apiObject?.getJsonObject() ?: run {
            JsApiResponse.invokeFailed(response, "apiObject is null")
            return
        }

        LogUtil2.info(TAG, "onOpenAndObserveWebView")
        // optString returns "" for a missing key, so this empty check also covers an absent
        // "content".
        val content = `object`.optString("content") ?: ""
        if (content.isEmpty()) {
            JsApiResponse.invokeFailed(response, "apiObject param content is null or empty")
            return
        }

       // The new WebView inherits the panel flag and trace id, but is never in verify mode.
       val config = WebViewConfig().apply {
           setUrl(content)
           setIsPanel(this@AccountWebViewFragment.mIsPanel)
           setIsVerifyOrTeenage(false)
           setTraceId(TraceIdUtils.getTraceId(activity))
       }

       WebViewManager.getInstance().openWebView(
           context, config, null, object : IWebViewCallback {
                // A non-empty result string is parsed and returned to the page; an empty one
                // returns {}.
                override fun onSuccess(result: String?) {
                    if (TextUtils.isEmpty(result)) {
                        JsApiResponse.invokeSuccess(response, JSONObject())
                    } else {
                        JsApiResponse.invokeSuccess(response, JSONObject(result!!))
                    }
                }

                override fun onError(code: Int, message: String?) {
                    // onError answers the page with success and an empty object, the same as an
                    // empty result.
                    JsApiResponse.invokeSuccess(response, JSONObject())
                }
            }
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home item follows the same back rules as the system back.
            android.R.id.home -> {
                checkWebViewBack()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Notifies the page on every resume, including the first.
        callJsFunction("onResume", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are built here because they need mWebView and the toolbar views created in
        // onCreateView.
        mCoreObserver = WebExtObserver(mWebView, this)
        mClientTitleObserver = ClientTitleObserver.Builder(this)
            .setCanGoBack(mCanGoBack)
            .setAppBarLayout(mColorAppBarLayout)
            .setContentLayout(mContentLayout)
            .setIsPanel(mIsPanel)
            .setToolbar(mToolbar)
            .setToolbarDivider(mToolbarDivider)
            .setToolbarType(mToolBarType)
            .setHtTitle(mUrlHtTitle)
            .setWebView(mWebView)
            .setTitleAction(object : ClientTitleObserver.ClientTitleAction {
                override fun onBack() {
                    LogUtil2.debug(TAG, "IClientTitleAction, onBack()")
                    checkWebViewBack()
                }

                // Close cancels the result and finishes the whole activity, unlike backAction,
                // which may only pop a stacked page.
                override fun onClose() {
                    LogUtil2.debug(TAG, "IClientTitleAction, onClose()")
                    activity?.let {
                        mResultReceiver?.send(Activity.RESULT_CANCELED, Bundle())
                        it.finish()
                    }
                }
            })
            .build()

        //键盘面板状态
        mKeyBoardReSizeUtil = KeyboardResizeUtil(activity)
        mKeyBoardReSizeUtil?.attach()

        // The WebView stays GONE until onPageFinished. Debugging follows the app config, and
        // loading always starts from the original mUrl.
        if (mWebView != null){
            mWebView?.visibility = View.GONE
            WebView.setWebContentsDebuggingEnabled(AppConfigHolder.getAppConfig().enableWebViewDebugging())
            mWebView?.loadUrl(mUrl)
        }
        // Runs after loading starts; posts the panel height calculation so it uses measured sizes.
        setWebViewHeight()
    }

    /**
     * client title
     * @param [apiObject]
     * @param [response]
     */
    override fun setClientTitle(apiObject: JsApiParam, response: JsApiCallback?) {
        // Parses the page's title request and forwards it with the menu items and the hidden
        // state, so the observer can update the toolbar.
        val data: JSSetClientTitleEvent =
            JSSetClientTitleEvent.parseJSONObject2Entity(mWebView, apiObject.getJsonObject())
        mClientTitleObserver?.updateClientTitle(data, mMenu, mMenuItemBack, mMenuItemNext, isFragmentHide)
        JsApiResponse.invokeSuccess(response)
    }

    /**
     * 设置页面配置
     *
     * @param [apiObject]
     * @param [response]
     */
    @JsApiMethod(method = "setPageConfig", product = "vip")
    fun setPageConfig(apiObject: JsApiParam?, response: JsApiCallback?) {
        // getBoolean throws when the key is missing or not boolean, which keeps the previous
        // value. Each key has its own try, so one bad key does not block the other. For example,
        // {"enableBrowserBack":true} leaves interception unchanged and turns browser back on.
        try {
            val isInterceptBack = apiObject?.getJsonObject()?.getBoolean("isInterceptBack")
            if (isInterceptBack != null){
                mIsInterceptBack = isInterceptBack
            }
        } catch (e: Exception) {
            LogUtil2.debug(
                TAG,
                "setPageConfig, isInterceptBack, exception = " + e.message
            )
        }

        try {
            val enableBrowserBack = apiObject?.getJsonObject()?.getBoolean("enableBrowserBack")
            if (enableBrowserBack != null){
                mEnableBrowserBack = enableBrowserBack
            }
        } catch (e: Exception) {
            LogUtil2.debug(
                TAG,
                "setPageConfig, enableBrowserBack, exception = " + e.message
            )
        }

        // The page always gets success, even when both keys failed to parse.
        JsApiResponse.invokeSuccess(response)
        LogUtil2.debug(
            TAG,
            "setPageConfig, object = $apiObject"
        )
    }

//--------------------------------【私有方法】

    /**
     * 记录错误日志
     *
     * @param method 方法
     */
    private fun addErrorLog(method: String, text: String, needAddLog: Boolean = true) {
        // Logs are sent only when the app config supplies webLogCallback and needAddLog is true.
        // The start and end times both use the current time.
        val callback = AppConfigHolder.getAppConfig().webLogCallback
        if (callback != null) {
            if (needAddLog) {
                callback.addWebLog(
                    TraceIdUtils.getTraceId(activity), "method: $method, log: $text",
                    System.currentTimeMillis(), System.currentTimeMillis(), false
                )
            } else {
                LogUtil2.debug(TAG, "needAddLog is false")
            }
        } else {
            LogUtil2.debug(TAG, "webLogCallback is null")
        }
    }

    /**
     * 返回操作
     */
    private fun backAction() {
        // Cancels the result, then pops this page or finishes the activity.
        LogUtil2.debug(TAG, "backAction")
        activity?.let {
            val b = Bundle()
            mResultReceiver?.send(Activity.RESULT_CANCELED, b)
            backStack(it)
        }
    }

    /**
     * A panel uses its parent fragment's child manager, and does nothing when there is no parent.
     * With more than one back stack entry the top page is popped; with one or none the activity
     * finishes. For example, a count of 2 pops and a count of 1 finishes.
     */
    private fun backStack(activity: FragmentActivity) {
        var fragmentManager: FragmentManager? = null
        if (mIsPanel) {
            val parentFragment: Fragment? = parentFragment
            if (parentFragment != null) {
                fragmentManager = parentFragment.childFragmentManager
            }
        } else {
            fragmentManager = activity.supportFragmentManager
        }
        if (fragmentManager == null) {
            return
        }
        if (fragmentManager.backStackEntryCount > 1) {
            fragmentManager.popBackStack()
        } else {
            activity.finish()
        }
    }

    /**
     * 统一存放UA信息
     */
    private fun customUaString(ua: String?): String {
        // Extends the platform user agent with the config's brand and SDK flag, isPanel as "1" or
        // "0", the region code and the business "account".
        val isOpenSdk = AppConfigHolder.getAppConfig().isOpenSdk
        val brand = AppConfigHolder.getAppConfig().brand
        val regionCode = AppConfigHolder.getAppConfig().regionCode

        return UserAgentHelper.create(
            ua,
            requireActivity(),
            R.attr.couiColorPrimary,
            isOpenSdk, brand
        )
            .append("isPanel", if (mIsPanel) "1" else "0")
            .append("regionCode", regionCode)
            .appendBusiness("account")
            .buildString()
    }

    /**
     * 处理参数
     */
    private fun dealParam() {
        // The URL parameters are applied after the toolbar extra, so they override it.
        requireArguments().let {
            mIsTranslucent = it.getBoolean(EXTRA_TRANSLUCENT_KEY,false)
            mToolBarType = it.getInt(EXTRA_TOOLBAR_TYPE, 2) // default type 2

            mIsNeedStatusBar =  it.getBoolean(EXTRA_NEED_STATUS_BAR,false)
            dealUrlParam(it.getString("url"))
            mIsPanel = it.getBoolean("is_panel", false)

            //跟随页面设置走
            if (mCanGoBack) {
                // mCanGoBack is still true here only if the URL did not say canGoBack=false, so a
                // false from either the URL or the extra wins.
                mCanGoBack = it.getBoolean(EXTRA_CAN_GO_BACK,true)
            }
            // Defaults to "", which reLoad skips.
            mUrl = it.getString("url", "")
            mIsVerifyOrTeenage = it.getBoolean("key_is_verify_or_teenage", false)
            mResultReceiver = it.getParcelable<ResultReceiver?>("key_result_receiver")
        }
    }

    /**
     * 处理 Url 参数
     * @param [url] url
     */
    private fun dealUrlParam(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val params = UrlParams.parse(url)
            mUrlHtTitle = params.getParam(KEY_HT_TITLE)
            // Only "false", in any case, disables back; a missing parameter keeps it enabled. A
            // toolbarType other than 1, 2 or 3 keeps the current type.
            mCanGoBack = !("false".equals(params.getParam(KEY_CAN_GO_BACK), ignoreCase = true));
            val toolbarType = params.getParam(KEY_TOOLBAR_TYPE)
            if ("1".equals(toolbarType, ignoreCase = true)) {
                mToolBarType = 1
            } else if ("2".equals(toolbarType, ignoreCase = true)) {
                mToolBarType = 2
            } else if ("3".equals(toolbarType, ignoreCase = true)) {
                mToolBarType = 3
            }
        }
    }

    /**
     * Colours are re-read from resources so a UI mode change picks up the matching values; the
     * navigation bar colour is reapplied too.
     */
    private fun fixColorOnUiModeChange() {
        if (mIsPanel) {
            mColorAppBarLayout?.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg));
        } else {
            mColorAppBarLayout?.setBackgroundColor(resources.getColor(R.color.ac_color_global_bg));
        }

        val window = activity?.window
        window?.setNavigationBarColor(resources.getColor(R.color.ac_navigation_bar_color))
    }

    /**
     * Panel mode must produce AccountPanelWebView, because setWebViewHeight casts mWebView to it.
     */
    private fun getContentView(): AccountWebView {
        var contentView: AccountWebView
        if (mIsPanel) {
            contentView = AccountPanelWebView(requireActivity())
        }
        else {
            contentView = AccountWebView(activity)
            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            contentView.layoutParams = lp
        }

        return contentView
    }

    /**
     * 按照不同layout type特殊处理
     */
    private fun initLayoutType() {
        // Must run on the freshly inflated root. The title starts blank so the page title or
        // htTitle can fill it later.
        mColorAppBarLayout = mRootView?.findViewById(R.id.abl)
        mToolbar = mRootView?.findViewById(R.id.toolbar)
        mToolbarDivider = mRootView?.findViewById(R.id.toolbar_divider)

        mToolbar?.title = ""
        mToolbar?.setNavigationIcon(R.drawable.coui_back_arrow)
        // Pushes the app bar content below the status bar.
        if (mIsNeedStatusBar) {
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(activity)
            mColorAppBarLayout?.setPadding(0, statusBarHeight, 0, 0)
        }
        initMenu()
    }

    private fun initMenu() {
        mToolbar?.inflateMenu(R.menu.menu_public)
        mMenu = mToolbar?.menu
        mMenuItemBack = mMenu?.findItem(R.id.menu_cancel)
        mMenuItemNext = mMenu?.findItem(R.id.menu_next)

        // The navigation icon follows the same back rules as the system back.
        mToolbar?.setNavigationOnClickListener { view ->
            checkWebViewBack()
        }

        // The cancel and home items call the activity's onBackPressed, which reaches the
        // dispatcher callback from onAttach and so also ends in checkWebViewBack. Returning false
        // leaves the click unconsumed.
        mToolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_next) {
                mWebView?.evaluateJavascript("javascript:if(window.next){next()}", null)
                callJsFunction("next", null)
            } else if (item.itemId == android.R.id.home || item.itemId == R.id.menu_cancel) {
                activity?.run {
                    onBackPressed()
                }
            }
            false
        }
    }

    /**
     * Back has three levels of priority. An intercepting page gets the prevExit JS call and
     * decides for itself. With browser back enabled and history present, the WebView goes back.
     * Otherwise the result is cancelled and the page pops or finishes.
     */
    fun checkWebViewBack() {
        LogUtil2.info(
            TAG, "mIsInterceptBack: " + mIsInterceptBack + ", mEnableBrowserBack: " +
                    mEnableBrowserBack
        )
        if (mIsInterceptBack) {
            callJsFunction("prevExit", null)
        } else if (mEnableBrowserBack && mWebView != null && mWebView!!.canGoBack()) {
            mWebView!!.goBack()
        } else {
            backAction()
        }
    }

    private fun needAddLog(url: String, headers: MutableMap<String, String>): Boolean {
        return url.endsWith("js", true) || url.endsWith("css", true) || url.endsWith("json", true) ||
                headers["Accept"]?.contains("html") == true
    }

    /**
     * The page is answered before anything opens. Even with no argument object, the activity still
     * starts, with an empty URL.
     */
    private fun openNewWebViewActivity(apiObject: JsApiParam?, response: JsApiCallback?) {
        val argumentJsonObject = apiObject?.getJsonObject()
        if (argumentJsonObject != null) {
            JsApiResponse.invokeSuccess(response, JSONObject())
        } else {
            JsApiResponse.invokeFailed(response, "argumentJsonObject is null ")
        }
        LogUtil2.info(TAG, "openNewWebViewActivity, onOpenWebViewExecutor done setResult ")
        activity?.let {
            val content = argumentJsonObject?.optString("content") ?: ""
            // Restarts the current activity class with the same keys createFragment uses. No
            // result receiver is passed.
            val intent = Intent(it, it.javaClass)
            intent.putExtra("url", content)
            intent.putExtra("is_panel", mIsPanel)
            intent.putExtra("key_is_verify_or_teenage", mIsVerifyOrTeenage)
            intent.putExtra("key_trace_id", TraceIdUtils.getTraceId(it))
            it.startActivity(intent)
        }
    }

    private fun openNewWebViewFragment(apiObject: JsApiParam?, response: JsApiCallback?) {
        val argumentJsonObject = apiObject?.getJsonObject()
        if (argumentJsonObject != null) {
            JsApiResponse.invokeSuccess(response, JSONObject())
        } else {
            JsApiResponse.invokeFailed(response, "argumentJsonObject is null ")
        }
        LogUtil2.info(TAG, "openNewWebViewFragment, onOpenWebViewExecutor done setResult ")
        activity?.let {
            val content: String = argumentJsonObject?.optString("content") ?: ""
            val traceId: String = TraceIdUtils.getTraceId(it)
            // The child fragment reuses this fragment's panel and verify flags and trace id, and
            // has no result receiver.
            val newFragment =
                createFragment(content, mIsPanel, mIsVerifyOrTeenage, traceId, null)
            if (mIsPanel) {
                showNewFragment(it, newFragment, R.id.panel_container, true)
            } else {
                showNewFragment(it, newFragment, R.id.fragment_container_view, true)
            }
        }
    }

    private fun reLoad() {
        // Reloads the original URL, not the page the WebView is currently showing.
        if (!TextUtils.isEmpty(mUrl)) {
            if (mWebView != null) {
                mWebView!!.loadUrl(mUrl)
            }
        }
    }

    private fun setToolBarTitle(currentUrl: String, title: String) {
        try {
            val url = URL(currentUrl)
            val host = url.host
            val path = url.path
            if (title.contains(host)) {
                if (title.contains(path)) {
                    return
                }
            }
        } catch (e: MalformedURLException) {
            LogUtil2.debug(
                TAG, "onReceivedTitle url parse failed! " + e
                    .message
            )
        }

        // A URL carrying htTitle keeps that fixed title. Html.fromHtml renders entities and tags
        // in the page title.
        if (TextUtils.isEmpty(UrlParams.parse(currentUrl).getParam(KEY_HT_TITLE))) {
            mToolbar?.title = Html.fromHtml(title)
        }
    }

    /**
     * 适配Panel
     */
    private fun setWebViewHeight() {
        // Only panels get a fixed height. The insets listener replaces any listener already on the
        // decor view and refreshes panelMaxHeight while the fragment is added.
        if (mIsPanel) {
            requireActivity().window.decorView?.setOnApplyWindowInsetsListener { _, insets ->
                if (isAdded) {
                    panelMaxHeight = PanelSizeUtils.getPanelMaxHeight(requireContext(), null, insets, false)
                }
                insets
            }

            // Posted so the app bar has been measured. Wide and tall screens get the screen height
            // minus 12 times uc_40_dp minus the app bar; every other case uses panelMaxHeight
            // minus the app bar. For example, a 2400 px screen with uc_40_dp at 120 px and a 168
            // px app bar gives 2400 - 1440 - 168 = 792.
            mWebView?.post {

                if (isAdded) {
                    val appBarHeight = mColorAppBarLayout?.measuredHeight ?: 0
                    if (PanelHeightUtil.isWideEnough(requireContext())) {
                        if (PanelHeightUtil.isTallEnough(requireContext())) {
                            val maxHeight =
                                ScreenUtil.getScreenHeight(context) - resources.getDimension(R.dimen.uc_40_dp) * 2 * 6
                            (mWebView as AccountPanelWebView).setFixHeight(
                                (maxHeight - appBarHeight).toInt()
                            )
                        } else {
                            (mWebView as AccountPanelWebView).setFixHeight(
                                panelMaxHeight - appBarHeight
                            )
                        }
                    }
                    else {
                        (mWebView as AccountPanelWebView).setFixHeight(
                            panelMaxHeight - appBarHeight
                        )
                    }
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebViewSettings(settings: WebSettings?) {
        /******** 设置WebViewSettings */
        settings?.run {
            // Zoom is off, and textZoom follows the system font scale, so a scale of 1.5 gives
            // 150. File and content access are off, DOM storage and the database are on, and the
            // database path is the app's private "database" directory.
            javaScriptEnabled = true
            loadsImagesAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true
            defaultZoom = WebSettings.ZoomDensity.MEDIUM
            setSupportZoom(false)
            setSupportMultipleWindows(true)
            userAgentString = customUaString(userAgentString)
            textZoom = (Settings.System.getFloat(
                context?.contentResolver,
                Settings.System.FONT_SCALE,
                1.0f
            ) * 100).toInt()
            allowFileAccess = false
            allowContentAccess = false
            //增加缓存
            domStorageEnabled = true
            databaseEnabled = true
            var dir: String? = null
            mWebView?.run {
                context?.run {
                    dir = getDir("database", Context.MODE_PRIVATE)?.path
                }
            }
            databasePath = dir
        }
        // Third-party cookies are accepted only where DeviceUtil reports support.
        if (DeviceUtil.supportThirdPartyCookies()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true)
        }
        // Applies the theme and, on Android Q and later, turns forced dark off through the
        // observer when it exists.
        H5ThemeHelper.initTheme(mWebView!!, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mCoreObserver?.setForceDark(mWebView, false)
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showNewFragment(
        activity: FragmentActivity,
        newFragment: Fragment?,
        containerId: Int,
        animate: Boolean
    ) {
        // Does nothing when no fragment is given.
        if (newFragment == null) {
            return
        }

        // A panel needs a parent fragment here; parentFragment!! throws without one.
        val fragmentManager = if (mIsPanel) {
            parentFragment!!.childFragmentManager
        } else {
            activity.supportFragmentManager
        }
        val transaction = fragmentManager.beginTransaction()
        try {
            if (animate) {
                transaction.setCustomAnimations(
                    0,
                    R.anim.webview_slide_in_left,
                    0,
                    R.anim.webview_slide_out_right
                )
            }

            // add keeps the current page beneath the new one, and addToBackStack lets backStack
            // pop it. commitAllowingStateLoss avoids a throw after state is saved, at the cost of
            // losing the transaction. Any exception is only logged.
            transaction.add(containerId, newFragment).addToBackStack(null)
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            LogUtil2.error(TAG, e)
        }
    }
}
