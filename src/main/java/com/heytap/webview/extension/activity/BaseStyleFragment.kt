/*
 * Base fragment for styled web pages. It exposes the JS API methods close, open and title, and
 * handles toolbar and status-bar styling for subclasses. The host activity is cast to
 * IFragmentHostInterface in onAttach and owns the fragment stack, so close and open push or pop
 * through it; onAttach must therefore run before any of them. A non-blank title passed in the
 * arguments locks the toolbar title, and titles reported by the page are then ignored. Subclasses
 * assign toolbar while building their view.
 */
package com.heytap.webview.extension.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.webview.extension.fragment.WebExtFragment
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject
import com.heytap.webview.extension.jsapi.common.executor.InnerOpenExecutor
import com.heytap.webview.extension.utils.FragmentUtil

/**
 * 基础的样式Fragment，继承自[WebExtFragment]，定义了，标题样式，状态栏样式等模版方法
 */
open class BaseStyleFragment : WebExtFragment() {
    protected var toolbar: NearToolbar? = null

    protected lateinit var fragmentHost: IFragmentHostInterface
        private set

    private var titleSetByUser = false

    /**
     * A null activity class means any host fits; otherwise the class must match the running
     * activity exactly, so a subclass of the required activity does not fit.
     */
    private fun fit(activityClass: Class<out FragmentActivity>?, activity: FragmentActivity): Boolean {
        return activityClass == null || activityClass == activity::class.java
    }

    @JsApi(method = "close")
    open fun close(apiObject: JsApiObject, callback: IJsApiCallback) {
        // The comparison ignores case, so type "ALL" also clears the whole stack; any other or
        // missing value pops only this fragment.
        if ("all".equals(apiObject.getString("type"), true)) {
            fragmentHost.popAll()
        } else {
            fragmentHost.pop(this)
        }
        callback.success()
    }

    @JsApi(method = "open")
    open fun open(apiObject: JsApiObject, callback: IJsApiCallback) {
        activity?.let { hostActivity ->
            InnerOpenExecutor(this, apiObject, callback).onNetworkUri { uri, style, ext ->
                val clz = FragmentUtil.findFragmentClass(style) ?: FragmentUtil.defaultFragmentClass()
                val activityClass = FragmentUtil.getActivityClass(clz)
                // The fragment is pushed inside the current activity only when the call does not
                // set "main" and the target fragment's activity class fits the host. Otherwise a
                // new activity is started, falling back to WebExtActivity when no class is set.
                if (!apiObject.getBoolean("main", false) && fit(activityClass, hostActivity)) {
                    fragmentHost.push(
                        WebExtFragment.Builder()
                            .addBundle(ext)
                            .setUri(uri)
                            .build(hostActivity, clz)
                    )
                } else {
                    WebExtRouter().setUri(uri).addExt(ext).setFragment(
                        clz, activityClass ?: WebExtActivity::class.java
                    ).startUrl(hostActivity)
                }

            }.execute()

        }
    }

    @JsApi(method = "title")
    open fun title(apiObject: JsApiObject, callback: IJsApiCallback) {
        onReceivedTitle(apiObject.getString("title"))
        callback.success()
    }

    @Deprecated("use fragmentHost", ReplaceWith("this === fragmentHost.top()"))
    protected fun isTop(): Boolean {
        return this == fragmentHost.top()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentHost = context as IFragmentHostInterface
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleArgs = arguments?.getString("DefaultStyle.title")?.trim()
        // Because of the trim, a whitespace-only title counts as not set.
        titleSetByUser = !TextUtils.isEmpty(titleArgs)
    }

    override fun onReceivedTitle(title: String?) {
        if (!titleSetByUser && !TextUtils.isEmpty(title)) {
            toolbar?.title = title
        }
    }

    protected fun setStatusBarModel(dark: Boolean) {
        FragmentUtil.setStatusBarModel(activity, dark)
    }

    protected fun showHomeAsUpIndicator(show: Boolean) {
        if (show) {
            toolbar?.navigationIcon = FragmentUtil.getAttrDrawable(activity, android.R.attr.homeAsUpIndicator)
        } else {
            toolbar?.navigationIcon = null
        }
    }

}
