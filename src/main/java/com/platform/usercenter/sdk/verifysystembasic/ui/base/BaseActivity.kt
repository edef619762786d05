/*
 * Gives every screen that extends it the same window look: a transparent or colored status bar, a
 * navigation bar color and a light status bar style, followed by the shared theme. onCreate calls
 * setWindow after super.onCreate and then applies ThemeHelper.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui.base

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.heytap.nearx.uikit.utils.ThemeHelper
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.utils.TranslucentBarUtil
import com.platform.usercenter.tools.os.Version

open class BaseActivity : AppCompatActivity() {

    private fun setWindow() {
        val window = this.window
        if (Version.hasL()) {
            window.setStatusBarColor(Color.TRANSPARENT)
        }
        if (Version.hasL_MR1()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.navigationBarColor = resources.getColor(R.color.verify_sys_navigation_bar_color)
            // When both version checks pass, this white color replaces the transparent status bar
            // set just above.
            window.statusBarColor = resources.getColor(R.color.verify_sys_white)
        }
        TranslucentBarUtil.toStatusbarLight(window, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindow()
        ThemeHelper.getInstance().applyTheme(this)
    }
}
