/*
 * A routed activity that does not show its own page. It takes a URL from the "extra_key_param"
 * extra and asks an AccountWebViewObserver to start the web view activity with it. It finishes at
 * once when the extra is missing or empty. onCreate applies the theme before super.onCreate,
 * styles the window, and registers the observer before initIntent uses it.
 */
package com.platform.usercenter.ac.webview.ui

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.nearx.uikit.utils.ThemeHelper
import com.platform.usercenter.R
import com.platform.usercenter.ac.webview.data.DefaultResultData
import com.platform.usercenter.ac.webview.data.WebViewConfig
import com.platform.usercenter.ac.webview.observer.AccountWebViewObserver
import com.platform.usercenter.ac.webview.util.TranslucentBarUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.utils.DisplayUtil

private const val TAG = "AccountLinkInfoActivity"

@Route(
    path = "/account_webview/account_link_info",
    name = "容器"
)
class AccountLinkInfoActivity : AppCompatActivity() {

    /**
     * Created in onCreate and null until then. If it were null, the ?.apply in initIntent would
     * skip the launch without finishing.
     */
    private var mAccountWebViewObserver: AccountWebViewObserver? = null

    private fun initIntent() {
        val intent = this.intent
        // With a null intent nothing happens, and the activity stays open.
        if (intent != null) {
            if (intent.hasExtra("extra_key_param")) {
                val bundle = intent.extras
                val url = bundle?.getString("extra_key_param", null)
                // TextUtils.isEmpty covers both null and "", so url!! below cannot fail.
                if (!TextUtils.isEmpty(url)) {
                    mAccountWebViewObserver?.apply {
                        startWebViewActivity(
                            DefaultResultData::class.java,
                            this@AccountLinkInfoActivity,
                            WebViewConfig.Build()
                                .url(url!!)
                                .finish(true)
                                .create()
                        )
                    }
                } else {
                    UCLogUtil.e(TAG, "url is null")
                    finish()
                }
            } else {
                UCLogUtil.e(TAG, " no key_param")
                finish()
            }
        }
    }

    private fun setWindow() {
        val win: Window = window!!
        // The status bar colour is first set to 0. On L_MR1 and later it is then replaced with
        // webview_white.
        if (Version.hasL()) {
            win.statusBarColor = 0
        }
        if (Version.hasL_MR1()) {
            // This flag is needed for the window to draw the bar colours set below.
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                win.navigationBarColor = resources!!.getColor(R.color.webview_navigation_bar_color)
                win.statusBarColor = resources!!.getColor(R.color.webview_white)
            }
        }
        // 状态栏和菜单栏改为白底黑字
        TranslucentBarUtil.toStatusbarLight(win, this)
    }

    override fun getResources(): Resources {
        // Every resource lookup, including those in setWindow, goes through
        // DisplayUtil.getFontNoScaleResource.
        return DisplayUtil.getFontNoScaleResource(this, super.getResources())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so it applies to the window being created.
        setTheme(R.style.ColorTranslucentHasActionBarStyle)
        super.onCreate(savedInstanceState)
        setWindow()
        ThemeHelper.getInstance().applyTheme(this)
        mAccountWebViewObserver = AccountWebViewObserver()
        // The observer is attached to the lifecycle before initIntent calls startWebViewActivity
        // on it.
        lifecycle.addObserver(mAccountWebViewObserver!!)
        initIntent()
    }

}
