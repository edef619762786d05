/*
 * A container activity for AcWebViewWebExtFragment. onCreate styles the system bars, applies the
 * theme and inflates the layout. Only on first creation does it put the fragment into
 * fragment_container_view, with the intent extras as its arguments. When the activity is
 * recreated, the fragment manager restores the fragments, so that step is skipped.
 */
package com.platform.usercenter.ac.webview.ui

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.heytap.nearx.uikit.utils.ThemeHelper
import com.heytap.webview.extension.activity.WebExtActivity
import com.platform.usercenter.ac.webview.util.TranslucentBarUtil
import com.platform.usercenter.R
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.utils.DisplayUtil

class AccountWebExtActivity: WebExtActivity() {
    private fun showNewFragment(
        activity: FragmentActivity?,
        fragment: Fragment?,
        containerId: Int,
        bundle: Bundle?,
        needAnim: Boolean
    ) {
        // A null fragment does nothing. A null bundle leaves the fragment's existing arguments in
        // place.
        if (fragment == null) {
            return
        }
        if (bundle != null) {
            fragment.arguments = bundle
        }
        // activity must be non-null here; the only call passes this.
        val fragmentManager = activity!!.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        try {
            if (needAnim) {
                // The order is enter, exit, popEnter, popExit, and 0 means no animation: only the
                // outgoing fragment on a push and the popped fragment on back are animated.
                transaction.setCustomAnimations(
                    0,
                    R.anim.webview_slide_in_left,
                    0,
                    R.anim.webview_slide_out_right
                )
            }
            transaction.replace(containerId, fragment)
                .addToBackStack(null) // 保存之前fragment状态并回退，不被销毁
            // commitAllowingStateLoss still commits after the activity state is saved, but the
            // change may then be lost on restore.
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getResources(): Resources {
        return DisplayUtil.getFontNoScaleResource(this, super.getResources())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Version.hasL()) {
            window.statusBarColor = 0
        }
        if (Version.hasL_MR1()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.navigationBarColor = resources.getColor(R.color.navigation_bar_color)
            }
        }
        // 状态栏和菜单栏改为白底黑字
        TranslucentBarUtil.toStatusbarLight(window, this)
        ThemeHelper.getInstance().applyTheme(this)

        setContentView(R.layout.activity_layout_ac_webview)
        // On first creation no fragment exists yet. On recreation this step is skipped so the
        // restored fragment is not added twice.
        if (savedInstanceState == null) {
            val intent = intent
            if (intent != null) {
                val bundle = intent.extras
                // Without extras the container stays empty.
                if (bundle != null) {
                    showNewFragment(this, AcWebViewWebExtFragment(), R.id.fragment_container_view, bundle, true)
                }
            }
        }
    }
}
