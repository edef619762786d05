/*
 * Abstract web fragment on top of BizUwsWebExtFragment. It installs one shared WebView client that
 * reads query flags from each loaded URL. The isHTSystemDarkMode flag switches dark rendering
 * through setForkDark. The interruptbackkey flag sets checkBackPress, but only for a load that
 * reported no error. It also sets up WebSettings and pads the root view above the keyboard. It
 * runs javascript: URLs and offers helpers to push or pop fragments. Subclasses supply
 * customUaString, which decides the user agent.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui.base

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.UrlQuerySanitizer
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebSettings.ZoomDensity
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.heytap.webview.extension.theme.H5ThemeHelper
import com.platform.usercenter.bizuws.view.BizUwsWebExtFragment
import com.platform.usercenter.bizuws.view.BizUwsWebViewClient
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.utils.TaskbarUtils
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.uws.view.web_client.UwsWebViewClient

abstract class BaseVerifySysWebExtFragment : BizUwsWebExtFragment() {

    protected val KEY_INTERUPT_BACK_KEY = "interruptbackkey"
    /**
     * A javascript: URL that calls back() only when the page defines it; runJSMethod accepts it
     * because of its prefix.
     */
    protected val KEY_JS_BACK_PRESS = "javascript:if(window.back){back()}"
    private val KEY_IS_DARK_MODE_KEY = "isHTSystemDarkMode"
    /**
     * Cleared in onPageStarted and set in onReceivedError, so it only covers the current
     * navigation.
     */
    private var mOnReceivedError = false
    var checkBackPress = false
    /**
     * runJSMethod drops calls made within 200 ms of this value; it starts at 0.
     */
    private var mCurTimestamp: Long = 0

    private val mUwsWebViewClient: UwsWebViewClient = object : BizUwsWebViewClient(this) {
        override fun onPageFinished(webView: WebView, url: String) {
            UCLogUtil.e("onPageFinished,mOnReceivedError:$mOnReceivedError")
            checkSupport(url)
            // For ...?interruptbackkey=TRUE the compare ignores case and yields true; after an
            // error, checkBackPress keeps the false set in onReceivedError.
            if (!mOnReceivedError) {
                checkBackPress = initInterruptBackPress(url)
            }
            super.onPageFinished(webView, url)
        }

        override fun onPageStarted(webView: WebView, url: String, bitmap: Bitmap?) {
            super.onPageStarted(webView, url, bitmap)
            mOnReceivedError = false
            UCLogUtil.e("onPageStarted,mOnReceivedError:$mOnReceivedError")
        }

        override fun shouldOverrideUrlLoading(
            webView: WebView,
            s: String?
        ): Boolean {
            UCLogUtil.e("shouldOverrideUrlLoading url")
            // The dark flag is applied from the target URL before the base class decides on
            // loading.
            checkSupport(s)
            return super.shouldOverrideUrlLoading(webView, s)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            e: WebResourceError?
        ) {
            super.onReceivedError(view, request, e)
            UCLogUtil.e("onReceivedError")
            mOnReceivedError = true
            // Back presses are not handed to the page while an error page is shown.
            checkBackPress = false
        }
    }

    /**
     * Null or empty URLs leave the dark state as it is; a URL without the parameter yields null
     * from getValue, which compares as false and turns dark mode off.
     */
    private fun checkSupport(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val isDarkMode =
                "true".equals(UrlQuerySanitizer(url).getValue(KEY_IS_DARK_MODE_KEY), true)
            setForkDark(isDarkMode)
        }
    }

    /**
     * Returns false for a null or empty string, a missing parameter or a parse exception, which is
     * logged.
     */
    protected fun initInterruptBackPress(s: String?): Boolean {
        if (!TextUtils.isEmpty(s)) {
            try {
                val sanitizer = UrlQuerySanitizer(s)
                return "true".equals(sanitizer.getValue(KEY_INTERUPT_BACK_KEY), true)
            } catch (e: Exception) {
                UCLogUtil.e(e)
            }
        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        activity?.let {
            H5ThemeHelper.notifyThemeChanged(it, newConfig)
        }
    }

    /**
     * Returns the same client instance on every call, so the flag state above is shared across
     * loads.
     */
    override fun onCreateUcWebViewClient(): UwsWebViewClient {
        return mUwsWebViewClient
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with TaskbarUtils.apply in onViewCreated.
        TaskbarUtils.release(mRootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fixKeyboardOcclusion(view)
        TaskbarUtils.apply(requireContext(), mRootView)
        setStyle()
    }

    /**
     * 当键盘弹起时，若布局进行了调整，键盘遮挡输入框，及时将布局调整到键盘上方
     */
    private fun fixKeyboardOcclusion(view: View?) {
        view ?: return
        // Example: a 700 px keyboard inset sets bottomMargin to 700, and hiding the keyboard sets
        // it back to 0; the insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(
            view
        ) { view1: View?, insets: WindowInsetsCompat ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val keyboardHeight = imeInsets.bottom
            val params = view.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.bottomMargin = keyboardHeight
                view.layoutParams = params
            }
            insets
        }
    }

    protected fun runJSMethod(jsMethod: String) {
        if (System.currentTimeMillis() - mCurTimestamp < 200) {
            return
        }
        // Loads only while the fragment is attached and the string starts with javascript:.
        if (isAdded && isJSMethod(jsMethod)) {
            UCLogUtil.i("run js method = $jsMethod")
            mWebView?.loadUrl(jsMethod)
        }
    }

    private fun isJSMethod(jsMethod: String?): Boolean {
        // The non-null assertion holds because isEmpty is true for null.
        return !TextUtils.isEmpty(jsMethod) && jsMethod!!.startsWith("javascript:")
    }

    override fun setWebViewSettings(settings: WebSettings?) {
        super.setWebViewSettings(settings)
        settings?.run {
            javaScriptEnabled = true
            // 自动加载图片
            loadsImagesAutomatically = true
            // 支持Meta viewport
            useWideViewPort = true
            // 禁止访问内容提供者
            setAllowContentAccess(false)
            // 禁止文件URL访问文件数据
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            // load page and zoom out
            loadWithOverviewMode = true
            setDefaultZoom(ZoomDensity.MEDIUM)
            //系统字体大小
            textZoom =
                (Settings.System.getFloat(context?.contentResolver, Settings.System.FONT_SCALE, 1f) * 100).toInt()
            setSupportZoom(false)
            setSupportMultipleWindows(true)
            // The current user agent is passed to the subclass, and its result replaces the old
            // one.
            val userAgent = settings.userAgentString
            setUserAgentString(customUaString(userAgent))
            //禁止文件访问
            setAllowFileAccess(false)
            setAllowContentAccess(false)
            setDomStorageEnabled(true)
            databaseEnabled = true
            // Web databases go in the app-private "database" directory of the WebView's context.
            databasePath = mWebView?.context?.getDir("database", Context.MODE_PRIVATE)?.path
        }
        if (Version.hasL()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true)
        }
        H5ThemeHelper.initTheme(mWebView, false)
        // Starts in non-dark mode; checkSupport may switch it per page later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //主动将WebView设置成非暗黑模式
            this.setForkDark(false)
        }
    }

    /**
     * Uses the panel background color for the app bar and, while the fragment is added, for the
     * activity's navigation bar.
     */
    private fun setStyle() {
        val bgColRes: Int = R.color.ac_panel_global_bg
        arguments?.getBoolean("key_is_panel", false)
        context?.let { ctx ->
            val bgColor = ContextCompat.getColor(ctx, bgColRes)
            mColorAppBarLayout?.setBackgroundColor(bgColor)
            if (isAdded) {
                requireActivity().window.navigationBarColor = bgColor
            }
        }
    }

    abstract fun customUaString(userAgent: String?): String?

    open fun backStack(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.backStackEntryCount > 1) {
            fragmentManager.popBackStack()
        } else {
            activity.finish()
        }
    }

    /**
     * Adds the fragment on top of the container, keeping the previous one below it, and records a
     * back stack entry for backStack to pop. Arguments are replaced only when args is non-null,
     * and a null fragment does nothing.
     */
    open fun showNewFragment(
        activity: FragmentActivity,
        fragment: Fragment?,
        containerViewId: Int,
        args: Bundle?,
        needAnim: Boolean
    ) {
        fragment ?: return
        if (args != null) {
            fragment.arguments = args
        }
        val beginTransaction = activity.supportFragmentManager.beginTransaction()
        try {
            if (needAnim) {
                //fragment过渡动画
                beginTransaction.setCustomAnimations(
                    0,
                    R.anim.verify_sys_slide_in_left,
                    0,
                    R.anim.verify_sys_slide_out_right
                )
            }
            beginTransaction
                .add(containerViewId, fragment)
                .addToBackStack(null)
            // Lets the commit go through after state is saved rather than throw, though it may be
            // lost on restore; any exception is printed and ignored.
            beginTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
