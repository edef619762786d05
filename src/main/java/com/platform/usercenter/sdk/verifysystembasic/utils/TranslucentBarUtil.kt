/*
 * Sets the status bar colour and whether its icons are drawn dark, only on devices where
 * Version.hasL_MR1() holds; elsewhere both public methods return at once. Both funnel into
 * setStatusBarTextColor, which edits the decor view's system UI visibility bits. generateTintBar
 * takes the dark-icon choice from an integer resource and also paints the bar colour.
 * toStatusbarLight takes the choice from DisplayUtil.getDarkLightStatus instead.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.tools.ui.DisplayUtil

object TranslucentBarUtil {
    /**
     * Bit set in place of SYSTEM_UI_FLAG_LIGHT_STATUS_BAR when the device passes hasKitKat but not
     * hasM.
     */
    private const val SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00001000

    private fun generateTintStatusBar(activity: Activity, window: Window) {
        // A resource value of 1 selects dark icons; any other value selects light ones.
        setStatusBarTextColor(window,
                activity.resources.getInteger(R.integer.verify_sys_theme_statusbar_icon_tint_boolean) == 1)
    }

    private fun setStatusBarTextColor(window: Window, darkIcons: Boolean) {
        if (!Version.hasL_MR1()) {
            return
        }
        // Starts from the current flags so that only the one icon bit changes and every other
        // visibility flag survives.
        var sysUiVis = window.decorView.systemUiVisibility
        if (Version.hasL()) {
            // The window must draw system bar backgrounds for statusBarColor to have any visible
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        if (Version.hasM()) {
            sysUiVis = if (darkIcons) {
                sysUiVis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                sysUiVis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        } else if (Version.hasKitKat()) {
            sysUiVis = if (darkIcons) {
                sysUiVis or SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT
            } else {
                sysUiVis and SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT.inv()
            }
        }
        window.decorView.systemUiVisibility = sysUiVis
    }

    /**
     * 设置状态栏颜色
     */
    @SuppressLint("ResourceType")
    fun generateTintBar(activity: Activity, @ColorRes id: Int) {
        // Any exception, such as a missing colour resource, is logged and dropped. Because the
        // icon tint is applied before the colour, the bar may end up only partly changed.
        try {
            if (!Version.hasL_MR1()) {
                return
            }
            val window = activity.window
            generateTintStatusBar(activity, window)
            if (Version.hasL()) {
                // A non-positive id clears the bar colour to fully transparent.
                if (id > 0) {
                    window.statusBarColor = activity.resources.getColor(id)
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
        // Dark icons are chosen when getDarkLightStatus returns true for the given context, which
        // may be null.
        setStatusBarTextColor(window, DisplayUtil.getDarkLightStatus(context))
    }
}
