/*
 * Collects a launch target, extra Bundle values, intent flags and the fragment and activity
 * classes through chained setters, then start() picks a route from the URI. Network URIs go to
 * startUrl, which fills in missing classes with defaults and offers a RouterData to
 * WebExtManager.routerInterceptor; it launches the activity itself only when the interceptor
 * declines. Other URIs go to startDeepLink as an ACTION_VIEW intent. Setters may be called in any
 * order before a start call, and the same extBundle instance is handed on at each launch.
 */
package com.heytap.webview.extension.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.heytap.webview.extension.WebExtManager
import com.heytap.webview.extension.fragment.WebExtFragment
import com.heytap.webview.extension.utils.FragmentUtil
import com.heytap.webview.extension.utils.UriUtil

class WebExtRouter {
    /**
     * Holds every add* value plus the bundle merged by addExt; when a key is written twice, the
     * last value wins.
     */
    private val extBundle = Bundle()
    private var activityClass: Class<out FragmentActivity>? = null
    private var fragmentClass: Class<out WebExtFragment>? = null
    private var uri: Uri? = null
    private var flag = 0

    /**
     * 通过 Bundle.putString() 的形式传入web url所需参数
     */
    fun addString(key: String, value: String?): WebExtRouter {
        extBundle.putString(key, value)
        return this
    }

    /**
     * 通过 Bundle.putInt() 的形式传入web url所需参数
     */
    fun addInt(key: String, value: Int): WebExtRouter {
        extBundle.putInt(key, value)
        return this
    }

    /**
     * 通过 Bundle.putBoolean() 的形式传入web url所需参数
     */
    fun addBoolean(key: String, value: Boolean): WebExtRouter {
        extBundle.putBoolean(key, value)
        return this
    }

    /**
     * 当使用WebExtRouter直接启动Activity的时候，此位可以添加Activity的flag
     */
    fun addFlag(flag: Int): WebExtRouter {
        // Flags are OR-ed together, so addFlag(A).addFlag(B) launches with A or B, and nothing in
        // this class clears a flag once it is added.
        this.flag = this.flag or flag
        return this
    }

    /**
     * 向WebView提供一个全局的Bundle
     */
    fun addExt(bundle: Bundle): WebExtRouter {
        extBundle.putAll(bundle)
        return this
    }

    fun setUrl(url: String): WebExtRouter {
        // An empty string leaves any earlier URI in place instead of clearing it.
        if (!TextUtils.isEmpty(url)) {
            uri = Uri.parse(url)
        }
        return this
    }

    fun setUri(uri: Uri): WebExtRouter {
        this.uri = uri
        return this
    }

    fun setStyle(styleName: String): WebExtRouter {
        // Only the fragment is set here, so unless setFragment supplied an activity, startUrl
        // derives it from this fragment class.
        fragmentClass = FragmentUtil.findFragmentClass(styleName)
        return this
    }

    /**
     * 设置Fragment的类，同时设置Fragment所属的Activity类
     *
     * @param fragmentClass - WebExtFragment或其子类
     * @param activityClass - 为FragmentActivity或扩展类
     */
    fun setFragment(
        fragmentClass: Class<out WebExtFragment>,
        activityClass: Class<out FragmentActivity>
    ): WebExtRouter {
        this.activityClass = activityClass
        this.fragmentClass = fragmentClass
        return this
    }

    /**
     * @param fragmentClass WebExtFragment或其子类
     */
    @Deprecated(
        "don't use",
        ReplaceWith("setFragment(fragmentClass: Class<out WebExtFragment>, activityClass: Class<out FragmentActivity>): WebExtRouter")
    )
    fun setFragment(fragmentClass: Class<out WebExtFragment>): WebExtRouter {
        // Leaves activityClass as it was, so startUrl falls back to the activity mapped to the
        // fragment or to WebExtActivity.
        this.fragmentClass = fragmentClass
        return this
    }

    /**
     * 通过类名反射加载Fragment类，不建议使用这种方式
     *
     * @param fragmentClassName WebExtFragment或其子类的类名
     * @throws ClassNotFoundException
     */
    @Deprecated(
        "don't use",
        ReplaceWith("setFragment(fragmentClass: Class<out WebExtFragment>, activityClass: Class<out FragmentActivity>): WebExtRouter")
    )
    @Throws(ClassNotFoundException::class)
    fun setFragment(fragmentClassName: String): WebExtRouter {
        @Suppress("UNCHECKED_CAST")
        fragmentClass = Class.forName(fragmentClassName) as Class<out WebExtFragment>
        return this
    }

    fun start(context: Context) {
        // With no URI nothing is launched, and the boolean results of both routes are dropped
        // here.
        if (uri != null) {
            // UriUtil.isNetworkUri decides between showing the page in-app and handing the URI to
            // an external handler.
            if (UriUtil.isNetworkUri(uri!!)) {
                startUrl(context)
            } else {
                startDeepLink(context)
            }
        }
    }

    /**
     * 根据已定义（或默认）的Fragment、Activity传递扩展参数，跳转到对应的Activity中；
     * 若被RouterInterceptor拦截，则不进行默认跳转。
     *
     * @param context 跳转Activity所需的context
     * @return true，代表进行了默认跳页；false，则表明没有进行默认跳页
     */
    fun startUrl(context: Context): Boolean {
        if (uri != null) {
            var mFragment = fragmentClass
            if (mFragment == null) {
                mFragment = FragmentUtil.defaultFragmentClass()
            }

            var mActivity = activityClass
            if (mActivity == null) {
                mActivity = FragmentUtil.getActivityClass(mFragment)
            }
            // The fallback order is the explicit activity, then the one FragmentUtil maps to the
            // fragment, then WebExtActivity, so mActivity is non-null past this point.
            if (mActivity == null) {
                mActivity = WebExtActivity::class.java
            }

            // A true from the interceptor means it handled the launch, so startUrl starts nothing
            // and returns false.
            if (!WebExtManager.routerInterceptor.intercept(
                    context,
                    RouterData(uri!!, mFragment, mActivity, extBundle, flag)
                )
            ) {
                defaultStartUrl(context, mFragment, mActivity)
                return true
            }
        }
        return false
    }

    private fun defaultStartUrl(context: Context, mFragment: Class<out WebExtFragment>, mActivity: Class<out FragmentActivity>) {
        // The "$webext_" extras carry the URI, the fragment class and the shared bundle, and the
        // flags from addFlag are added to this intent.
        val intent = Intent(context, mActivity)
            .putExtra("\$webext_uri", uri)
            .putExtra("\$webext_fragment", mFragment)
            .putExtra("\$webext_ext_bundle", extBundle)
            .addFlags(flag)
        context.startActivity(intent)
    }

    fun startDeepLink(context: Context): Boolean {
        if (uri != null) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Checking for a resolving activity first means an unhandled scheme returns false
            // rather than startActivity throwing ActivityNotFoundException.
            val activities =
                context.packageManager.queryIntentActivities(intent, 0)
            if (activities.isNotEmpty()) {
                context.startActivity(intent)
                return true
            }
        }
        return false
    }
}
