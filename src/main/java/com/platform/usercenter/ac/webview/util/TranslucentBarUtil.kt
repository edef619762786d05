/*
 * Sets a window's status bar color and switches its icons between dark and light through the
 * decorView's system UI visibility flags. generateTintBar takes the icon choice from an integer
 * resource and the color from a color resource. toStatusbarLight takes the icon choice from the
 * context's night mode. Both paths end in setStatusBarTextColor.
 */
package com.platform.usercenter.ac.webview.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import com.platform.usercenter.R
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.Version

/**
 * @Description  window沉浸式
 */
object TranslucentBarUtil {

    /**
     * Bit set or cleared in systemUiVisibility when the M branch does not apply.
     */
    private const val SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010

    /**
     * statusBar背景色设置，icon设置黑白色
     */
    @SuppressLint("ResourceType")
    fun generateTintBar(activity: Activity, @ColorRes statusBarBgColorRes: Int) {
        // Any exception, such as a missing resource, is logged and the method returns.
        try {
            if (!Version.hasL_MR1()) {
                return
            }

            val window = activity.window
            generateTintStatusBar(activity, window)

            //通知栏背景色
            if (Version.hasL()) {
                // An id of 0 or less means no color was given, so the bar becomes transparent.
                if (statusBarBgColorRes > 0) {
                    val statusBarColor = activity.resources.getColor(statusBarBgColorRes)
                    window.statusBarColor = statusBarColor
                } else {
                    window.statusBarColor = Color.TRANSPARENT
                }
            }
        } catch (e: Exception) {
            UCLogUtil.e(e)
        }
    }

    fun toStatusbarLight(window: Window, context: Context?) {
        if (!Version.hasL_MR1()) {
            return
        }
        setStatusBarTextColor(window, getDarkLightStatus(context))
    }

    private fun generateTintStatusBar(activity: Activity, window: Window) {
        val hasTransparent = activity.resources.getInteger(R.integer.webview_theme_statusbar_icon_tint_boolean) == 1
        setStatusBarTextColor(window, hasTransparent)
    }

    private fun getDarkLightStatus(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // True only for UI_MODE_NIGHT_NO; undefined or night mode clears the light-bar flag.
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_NO
    }

    private fun setStatusBarTextColor(window: Window, isLight: Boolean) {
        if (!Version.hasL_MR1()) {
            return
        }
        val old = window.decorView.systemUiVisibility

        var newVis = old
        // window.statusBarColor is only drawn when the window has this flag.
        if (Version.hasL()) {
            //L及以上 使用FLAG_DRAW_SYSTEM_BAR_BACKGROUNDS
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        if (Version.hasM()) {
            // Only one bit changes. Example: old 0x0400 with isLight true gives 0x0400 or 0x2000 =
            // 0x2400; with false, 0x2000 is cleared and 0x0400 is kept.
            newVis = if (isLight) {
                newVis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                newVis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }

        } else if (Version.hasKitKat()) {
            newVis = if (isLight) {
                newVis or SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT
            } else {
                newVis and SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT.inv()
            }
        }
        window.decorView.systemUiVisibility = newVis
    }
}
