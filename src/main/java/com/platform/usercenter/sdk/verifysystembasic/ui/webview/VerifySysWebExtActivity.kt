/*
 * Hosts the verification web screen either as a bottom-sheet panel or as a full-screen fragment,
 * chosen by the boolean extra under KEY_PANEL. onCreate first adjusts orientation, then applies
 * the theme, inflates the layout and adds the fragment. On API 26 with a translucent or floating
 * theme, the requested orientation is cleared by reflection; otherwise small screens are locked to
 * portrait. The fragment is added only on first creation, so restored fragments are not
 * duplicated. Activity results are passed on to every added fragment, including the children of a
 * NavHostFragment. A change in uiMode finishes the activity.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui.webview

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.fragment.NavHostFragment

import com.garberex.appcompat.grid.COUIResponsiveUtils
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.nearx.uikit.utils.ThemeHelper
import com.garberex.responsiveui.config.ResponsiveUIConfig
import com.heytap.fennevex.core.FenneVexActivity
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.tools.log.UCLogUtil

import java.lang.reflect.Field
import java.lang.reflect.Method

class VerifySysWebExtActivity : FenneVexActivity() {
    /**
     * Last uiMode seen; it is written at the end of onCreate and compared in
     * onConfigurationChanged.
     */
    private var mUiMode: Int = 0
    private var mResponsiveUIConfig: ResponsiveUIConfig? = null

    /**
     * 修复透明主题或dialog主题中方向显示错误问题
     */
    private fun fixOrientation(): Boolean {
        try {
            // Reads Activity's private mActivityInfo by reflection and sets its screenOrientation
            // to unspecified. Any reflection failure is printed and reported as false, leaving the
            // orientation as it was.
            val field: Field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.setAccessible(true)
            val activityInfo = field.get(this) as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.setAccessible(false)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Runs before super.onCreate so that, on API 26, a translucent or floating window no longer
     * carries a fixed orientation when the platform checks it. Every other case gets the
     * small-screen portrait rule instead.
     */
    private fun fixOrientationBugForAndroidO() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            UCLogUtil.e(
                "VerifySysBasicWebExtFragment",
                "onCreate fixOrientation result = " + fixOrientation()
            )
        } else {
            // This call goes through the overridden setRequestedOrientation, which passes it on
            // because this branch excludes the API 26 translucent case.
            setScreenPortraitBySmallWindow(this)
        }
    }

    private fun isTranslucentOrFloating(): Boolean {
        var result = false
        try {
            // Loads the hidden Window styleable array and asks the hidden static
            // ActivityInfo.isTranslucentOrFloating about this activity's theme. If any class,
            // field or method is missing, the exception is printed and false is returned, so both
            // orientation workarounds are skipped.
            val clazz = Class.forName("com.android.internal.R\$styleable")
            val style = clazz.getField("Window")[null] as IntArray
            val ta = obtainStyledAttributes(style)
            val m: Method = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            m.setAccessible(true)
            result = m.invoke(null, ta) as Boolean
            m.setAccessible(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    private fun showNewFragment(
        activity: FragmentActivity,
        fragment: Fragment?,
        containerId: Int,
        args: Bundle?,
        animate: Boolean
    ) {
        // A null fragment is ignored without a log; non-null args overwrite any arguments the
        // fragment already had.
        if (fragment == null) {
            return
        }
        if (args != null) {
            fragment.setArguments(args)
        }
        val fragmentManager: FragmentManager = activity.supportFragmentManager
        val ft: FragmentTransaction = fragmentManager.beginTransaction()
        try {
            // Only the exit and pop-exit slots get animations; enter and pop-enter are 0, meaning
            // none.
            if (animate) {
                ft.setCustomAnimations(
                    0,
                    R.anim.verify_sys_slide_in_left,
                    0,
                    R.anim.verify_sys_slide_out_right
                )
            }
            // The replace is put on the back stack, so Back returns to the previous fragment.
            // commitAllowingStateLoss lets the commit run even after state was saved, but then the
            // transaction is not kept on restore.
            ft.replace(containerId, fragment).addToBackStack(null)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each added fragment is handed the result here. A NavHostFragment is only a container, so
        // its child fragments are called instead of the host itself.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment.isAdded().not()) {
                UCLogUtil.e("VerifySysBasicWebExtFragment", "not is Add")
                continue
            }
            if (fragment is NavHostFragment) {
                for (innerFragment in fragment.childFragmentManager.fragments) {
                    innerFragment.onActivityResult(requestCode, resultCode, data)
                }
            } else {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newUiMode = newConfig.uiMode
        // Any uiMode change, such as a night-mode switch, closes the screen rather than updating
        // it in place.
        if (newUiMode != mUiMode) {
            mUiMode = newUiMode
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        fixOrientationBugForAndroidO()
        super.onCreate(savedInstanceState)
        ThemeHelper.getInstance().applyTheme(this)
        setContentView(R.layout.verify_sys_activity_layout_webview)
        // The responsive config is fetched once and kept for the life of the activity.
        if (mResponsiveUIConfig == null) {
            mResponsiveUIConfig = ResponsiveUIConfig.getDefault(this)
        }
        // This reads the same key_is_panel extra that ApkInfoUtil.startAccountApk writes; when it
        // is absent or false, the full-screen fragment is shown.
        if (intent.getBooleanExtra(KEY_PANEL, false)) {
            // The window background is made transparent so only the bottom sheet shows over the
            // previous screen.
            window.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.transparent
                )
            )
            val fragment = VerifySysPanelWebExtFragment()
            val panel = COUIBottomSheetDialogFragment()
            // Cancelling and dragging are turned off, so Back, outside taps and swipes do not
            // dismiss the sheet.
            panel.setCancelable(false)
            panel.setDraggable(false)
            panel.setMainPanelFragment(fragment)
            // The panel fragment receives every intent extra, unchanged, as its arguments.
            val bundle = this@VerifySysWebExtActivity.intent.extras
            fragment.setArguments(bundle)
            // On recreation the fragment manager restores the dialog fragment itself, so showing
            // it again would stack a second sheet.
            if (savedInstanceState == null) {
                panel.show(
                    supportFragmentManager,
                    "VerifySysBasicWebExtFragment"
                )
            }
        } else {
            setContentView(R.layout.verify_sys_activity_layout_webview)
            // The basic fragment is likewise added only on first creation, and only when the
            // intent has extras; without extras the container stays empty.
            if (savedInstanceState == null) {
                intent?.let { safeIntent ->
                    val bundle = safeIntent.extras
                    bundle?.let {
                        showNewFragment(
                            this,
                            VerifySysBasicWebExtFragment(),
                            R.id.fragment_container_view,
                            bundle,
                            false
                        )
                    }
                }
            }
        }
        // Recorded after the theme is applied, so the next configuration change is compared with
        // the mode the screen was built in.
        mUiMode = resources?.configuration?.uiMode!!
    }

    /**
     * Every call on API 26 re-runs the reflective theme check. A translucent or floating activity
     * there drops the request and only logs; all other cases pass through.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            UCLogUtil.e(
                "VerifySysBasicWebExtFragment",
                "is not support setRequestedOrientation"
            )
        } else {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    /**
     * 根据屏幕短边大小来设置竖屏或者由用户决定方向
     *   小屏幕 强行修改为竖屏
     *   其他   恢复 user 方向
     * @param activity
     */
    fun setScreenPortraitBySmallWindow(activity: Activity) {
        UCLogUtil.i(
            "VerifySysBasicWebExtFragment",
            "getRealScreenSize,0=" + com.garberex.appcompat.utils.ScreenSizeUtils.getRealScreenSize(activity)[0]
                    + ",1=" + com.garberex.appcompat.utils.ScreenSizeUtils.getRealScreenSize(activity)[1]
        )
        //小屏幕强制竖屏
        val realScreenSizePair: IntArray = com.garberex.appcompat.utils.ScreenSizeUtils.getRealScreenSize(activity)
        // The short edge decides the orientation: a 1080 by 2400 screen passes 1080 to the
        // small-screen test. A small screen gives portrait; anything else gives the user's
        // preferred orientation.
        if (COUIResponsiveUtils.isSmallScreen(
                activity,
                Math.min(realScreenSizePair[0], realScreenSizePair[1])
            )
        ) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
        }
    }

    companion object {
        const val KEY_BRAND = "key_brand"
        const val KEY_OPEN_SDK = "key_open_sdk"

        /**
         * 弹出模式
         */
        const val KEY_PANEL = "key_is_panel"
        const val KEY_WEB_URL = "key_web_url"
    }
}
