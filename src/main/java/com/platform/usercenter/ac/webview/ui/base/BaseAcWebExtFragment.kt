/*
 * Provides an abstract WebView fragment base that installs its own web client, configures WebView
 * settings, and offers helpers for stacking fragments and calling page JavaScript. The web client
 * reads query parameters from each URL it sees. One parameter switches forced dark mode on or off,
 * and another sets checkBackPress, which tells callers whether back presses should go to the page.
 * mOnReceivedError links the client callbacks: onPageStarted clears it, onReceivedError sets it,
 * and onPageFinished reads it. The keyboard resize helper is attached in onViewCreated and
 * detached in onDestroy, so onViewCreated must run first.
 */
package com.platform.usercenter.ac.webview.ui.base

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.UrlQuerySanitizer
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.heytap.webview.extension.theme.H5ThemeHelper
import com.platform.usercenter.R
import com.platform.account.webview.util.KeyboardResizeUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.uws.view.UwsWebExtFragment
import com.platform.usercenter.uws.view.web_client.UwsWebViewClient

/**
 * @Description 基础类
 */
const val KEY_INTERUPT_BACK_KEY = "interruptbackkey"
/**
 * Calls back() only when the page defines window.back, so evaluating it on a page without that
 * function has no effect.
 */
const val KEY_JS_BACK_PRESS = "javascript:if(window.back){back()}"
abstract class BaseAcWebExtFragment :UwsWebExtFragment() {
    /*时间戳*/
    private var mCurTimestamp: Long = 0
    private lateinit var mKeyBoardReSizeUtil: KeyboardResizeUtil
    /**
     * This is true only when the last finished page loaded without an error and its URL carries
     * interruptbackkey=true. Any load error resets it to false.
     */
    var checkBackPress:Boolean = false
    /*加载的页面是否有错误出现*/
    private var mOnReceivedError = false

    /**
     * Example: a load reports an error, so onReceivedError sets mOnReceivedError. onPageFinished
     * then skips initInterruptBackPress, and checkBackPress stays false.
     */
    private val mUwsWebViewClient: UwsWebViewClient = object : UwsWebViewClient(this) {
        override fun onPageFinished(view: WebView, url: String) {
            UCLogUtil.e("onPageFinished,mOnReceivedError:$mOnReceivedError")
            // Runs before the error check, so the dark mode choice is applied even to pages that
            // failed to load.
            checkSupport(url)
            if(!mOnReceivedError){
                // The match ignores case, so "...?interruptbackkey=TRUE" gives true and any other
                // value gives false.
                checkBackPress = initInterruptBackPress(url)
            }
            super.onPageFinished(view, url)
        }
        override fun onPageStarted(
            view: WebView,
            url: String,
            favicon: Bitmap?
        ) {
            super.onPageStarted(view, url, favicon)
            // Cleared after the super call, so each new load starts without the error from the
            // previous page.
            mOnReceivedError = false
            UCLogUtil.e("onPageStarted,mOnReceivedError:$mOnReceivedError")

        }
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            UCLogUtil.e("onReceivedError")
            mOnReceivedError = true
            // Cleared right away, so a failed page never has back presses routed to it.
            checkBackPress = false
        }

        override fun shouldOverrideUrlLoading(
            webView: WebView,
            url: String?
        ): Boolean {
            UCLogUtil.e("shouldOverrideUrlLoading url")
            // The navigation target is checked here too, so its dark mode setting is applied
            // before it loads.
            checkSupport(url)
            return super.shouldOverrideUrlLoading(webView, url)
        }
    }

    /*支持暗黑模式*/
    private fun checkSupport(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            // getValue returns null when the parameter is absent. The case-insensitive compare
            // then yields false, so a URL without the parameter turns forced dark off.
            val value: String? = UrlQuerySanitizer(url).getValue("isHTSystemDarkMode")
            setForkDark("true".equals(value, true))
        }
    }

    private fun isJSMethod(jsMethod: String) : Boolean{
        // The "javascript:" prefix check is case-sensitive.
        return  ((!TextUtils.isEmpty(jsMethod))
                && jsMethod.startsWith("javascript:"))
    }
    /**
     * 注册弹框移除
     */
    fun backStack(activity: FragmentActivity) {
        // With one entry or none, the activity is finished instead of popping.
        if (activity.supportFragmentManager.backStackEntryCount > 1) {
            //表示还有上一级的fragment,
            activity.supportFragmentManager.popBackStack()
        } else {
            //此时正处于第一个fragment
            activity.finish()
        }
    }

    protected fun initInterruptBackPress(url: String?):Boolean {
        if (!TextUtils.isEmpty(url)) {
            try {
                // A parsing exception is logged and the method falls through to return false.
                val value = UrlQuerySanitizer(url).getValue(KEY_INTERUPT_BACK_KEY)
                return "true".equals(value, true)
            } catch (e: Exception) {
                UCLogUtil.e(e)
            }
        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val activity: FragmentActivity? = activity
        if (activity != null) {
            // Forwards configuration changes, such as a night mode switch, so the page theme
            // follows the system.
            H5ThemeHelper.notifyThemeChanged(activity, newConfig)
        }
    }

    abstract fun customUaString(previousUa : String?): String?

    override fun onCreateUcWebViewClient() : UwsWebViewClient {
        // Every call returns the same client instance, which holds this fragment's load state.
        return mUwsWebViewClient
    }
    override fun onDestroy() {
        super.onDestroy()
        mKeyBoardReSizeUtil.detach()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mKeyBoardReSizeUtil = KeyboardResizeUtil(activity)
        mKeyBoardReSizeUtil.attach()

    }

    /**
     * 主动通知js页面系统返回事件
     * 距离时间戳不足200毫秒时不执行
     */
    protected fun runJSMethod(jsMethod: String) {
        if (System.currentTimeMillis() - mCurTimestamp < 200) {
            return
        }
        // Runs only while the fragment is added and the string is a javascript: URL. The callback
        // is null, so any result is dropped.
        if (isAdded && isJSMethod(jsMethod)) {
            UCLogUtil.i("run js method = $jsMethod")
            mWebView?.evaluateJavascript(jsMethod,null)
        }
    }

    override fun setWebViewSettings() {
        super.setWebViewSettings()
        val webSetting = mWebView?.getSettings()
        webSetting?.apply {
            this.javaScriptEnabled = true
            this.loadsImagesAutomatically = true
            this.useWideViewPort = true
            //将页面缩放到适合webview的大小
            this.loadWithOverviewMode = true
            this.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM)
            this.setSupportZoom(false)
            //设置允许多窗口。
            this.setSupportMultipleWindows(true)
            //定义UA
            this.userAgentString = customUaString(webSetting.userAgentString)
            //禁止在WebView中访问本地文件。这样可以防止被恶意网页访问到本地文件。
            this.allowFileAccess = false
            // 禁止在WebView中访问内容提供器。这样可以防止被恶意网页访问到内容提供器中的内容
            this.allowContentAccess = false
            //启用本地存储。在某些场景中，可能需要使用本地存储来保存用户的数据，比如用户的登录状态、浏览历史等。在这种情况下，我们需要启用本地存储。
            this.domStorageEnabled = true
            //启用数据库存储。在某些场景中，可能需要使用数据库来保存用户的数据
            this.databaseEnabled = true
            // 它用于指定 WebView 使用数据库存储时的数据库文件保存路径。
            this.databasePath = mWebView?.context?.getDir("database", Context.MODE_PRIVATE)?.path

        }
        // Third-party cookies are enabled only when Version.hasL() holds.
        if (Version.hasL()) {
            //设置Cookie支持第三方cookie
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true)
        }

        H5ThemeHelper.initTheme(this.mWebView, false);

        // On Q and later, forced dark starts off. checkSupport can turn it back on per URL once
        // pages start loading.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            //Android Q 以后的版本，默认设置为白天模式
            setForkDark(false)
        }
    }

    fun showNewFragment(
        activity: FragmentActivity,
        fragment: Fragment?,
        containerId: Int,
        bundle: Bundle?,
        needAnim: Boolean,
    ) {
        // A null fragment is ignored with no transaction.
        if (fragment == null) {
            return
        }
        // The existing arguments are kept when bundle is null.
        if (bundle != null) {
            fragment.arguments = bundle
        }
        val supportFragmentManager: FragmentManager = activity.supportFragmentManager
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        try {
            if (needAnim) {
                // The order is enter, exit, popEnter, popExit. The outgoing fragment uses
                // slide_in_left, the popped fragment uses slide_out_right, and the other two use
                // no animation.
                fragmentTransaction.setCustomAnimations(
                    0,
                    R.anim.webview_slide_in_left,
                    0,
                    R.anim.webview_slide_out_right
                )
            }
            // add keeps the previous fragment underneath, and addToBackStack lets backStack pop
            // this one later.
            fragmentTransaction.add(containerId, fragment)
                .addToBackStack(null)
            // The commit is allowed even after state is saved, so the transaction can be lost if
            // the activity is restored.
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
