/*
 * Helpers for the web extension screens: they pick the WebExtFragment class registered for a style
 * name in StyleRegister, read the host activity class from a fragment's Style annotation, resolve
 * a theme attribute to a drawable, and switch the light status bar flag. A caller can chain the
 * first ones, looking up a fragment class by style and then asking for the activity that should
 * host it. The object holds no state of its own.
 */
package com.heytap.webview.extension.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import com.heytap.webview.extension.activity.DefaultStyleFragment
import com.heytap.webview.extension.activity.Style
import com.heytap.webview.extension.activity.StyleRegister
import com.heytap.webview.extension.fragment.WebExtFragment

object FragmentUtil {

    fun defaultFragmentClass(): Class<out WebExtFragment> {
        // A fragment registered under "default" wins over the built-in DefaultStyleFragment, so
        // this never returns null.
        return StyleRegister.getFragment("default") ?: DefaultStyleFragment::class.java
    }

    fun findFragmentClass(style: String): Class<out WebExtFragment>? {
        // Null when nothing is registered for the style; unlike defaultFragmentClass, no fallback
        // is applied here.
        return StyleRegister.getFragment(style)
    }

    /**
     * Null when the fragment class has no Style annotation or its activity is not a
     * FragmentActivity subclass.
     */
    fun getActivityClass(fragmentClass: Class<out WebExtFragment>): Class<out FragmentActivity>? {
        val style = fragmentClass.getAnnotation(
            Style::class.java
        )
        return if (style == null || style.activity == null) {
            null
        } else {
            val activityCls = style.activity.java
            if (FragmentActivity::class.java.isAssignableFrom(activityCls)) {
                activityCls as Class<out FragmentActivity?>
            } else {
                null
            }
        }
    }

    fun getAttrDrawable(context: Context?, attrRes: Int): Drawable? {
        var drawable: Drawable? = null
        // A null context yields null without touching any resources.
        if (context != null) {
            val ta = context.obtainStyledAttributes(
                intArrayOf(attrRes)
            )
            val value = ta.peekValue(0)
            // A value that still points to another attribute, or one with no resource id, leaves
            // the result null.
            if (value != null && value.type != TypedValue.TYPE_ATTRIBUTE) {
                if (value.resourceId != 0) {
                    drawable =
                        AppCompatResources.getDrawable(context, value.resourceId)
                }
            }
            // Recycled on every path once the context is non-null, after the drawable has already
            // been loaded.
            ta.recycle()
        }
        return drawable
    }

    /**
     *  SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = FLAG 改变status bar的字体颜色
     *
     * ！！需要android target：6.0
     *
     * @param dark 启用状态，true :黑色状态栏字体，false:白色状态栏
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun setStatusBarModel(activity: Activity?, dark: Boolean) {
        // The light status bar flag exists from API 23 on; older versions return with no change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        activity?.window?.let { window ->
            if (dark) {
                // OR sets only the light bar bit and keeps the other system UI flags as they were.
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // AND with the inverted bit clears only that flag.
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }
}
