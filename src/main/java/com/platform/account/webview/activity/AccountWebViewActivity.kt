/*
 * Shows a web page either inside a bottom sheet or as a full-screen fragment, depending on the
 * "is_panel" extra. In both cases the intent extras become the web fragment's arguments. Unless
 * "key_is_verify_or_teenage" is true, onCreate styles the system bars and window background and
 * subscribes to the "onFinishAll" bus event, which closes the activity. When that extra is true,
 * these steps are skipped and onActivityResult instead forwards results to the hosted fragments.
 */
package com.platform.account.webview.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.nearx.uikit.utils.ThemeHelper
import com.heytap.fennevex.core.FenneVexActivity
import com.platform.account.webview.R
import com.platform.account.webview.fragment.AccountPanelWebViewFragment
import com.platform.account.webview.fragment.AccountWebViewFragment
import com.platform.account.webview.util.ApkInfoUtil
import com.platform.account.webview.util.LiveEventBus
import com.platform.account.webview.util.LogUtil
import com.platform.account.webview.util.PanelHeightUtil
import com.platform.account.webview.util.StatusBarUtil

/**
 * webview的activity，用于网页显示
 */
open class AccountWebViewActivity : FenneVexActivity() {

    /**
     * Read once in onCreate; it gates both the window styling with the finish-all subscription and
     * the result forwarding in onActivityResult.
     */
    private var mIsVerifyOrTeenage = false

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        mIsVerifyOrTeenage = intent.getBooleanExtra("key_is_verify_or_teenage", false)
        if (!mIsVerifyOrTeenage) {
            if (ApkInfoUtil.isStatusBarColorSupported()) {
                window.statusBarColor = Color.TRANSPARENT
            }
            if (ApkInfoUtil.isNavigationBarColorSupported()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.navigationBarColor = com.heytap.nearx.uikit.utils.NearThemeUtil.getAttrColor(this, R.attr.couiColorBackgroundWithCard)
            }
            // In panel mode this background is replaced by a transparent one a few lines later,
            // because that branch runs after this one.
            window.setBackgroundDrawable(ColorDrawable(com.heytap.nearx.uikit.utils.NearThemeUtil.getAttrColor(this, R.attr.couiColorBackgroundWithCard)))
            StatusBarUtil.setStatusBarStyle(window, this)
        }
        //设置coui主题
        ThemeHelper.getInstance().applyTheme(this)
        if (intent.getBooleanExtra("is_panel",false)){
            // A transparent window leaves only the bottom sheet visible over what lies beneath the
            // activity.
            window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent))
            setTheme(R.style.activity_noneAnimation)
            // On recreation the fragment manager restores the existing sheet, so a new one is
            // only shown on first creation.
            if (savedInstanceState == null) {
                val panelWebViewFragment = AccountPanelWebViewFragment()
                val coBottomSheetDialogFragment = COUIBottomSheetDialogFragment()
                // Neither cancelable nor draggable, so the sheet cannot be dismissed by the
                // dialog's own back or outside-touch handling. Back presses reach the web page
                // through the panel fragment's key listener instead.
                coBottomSheetDialogFragment.isCancelable = false
                coBottomSheetDialogFragment.setDraggable(false)
                coBottomSheetDialogFragment.setMainPanelFragment(panelWebViewFragment)
                // Arguments are set before show so they already exist when the panel fragment's
                // initView reads them with requireArguments.
                panelWebViewFragment.arguments = intent.extras
                coBottomSheetDialogFragment.show(supportFragmentManager, "AccountWebViewFragment")
                // The height is chosen from the screen size: a fixed height on large screens,
                // otherwise the maximum height.
                PanelHeightUtil.applyPanelHeight(this, coBottomSheetDialogFragment)
            }
        }else{
            setContentView(R.layout.activity_layout_ac_webview)
            if (savedInstanceState == null) {
                // When the intent has no extras, no fragment is added and the container stays
                // empty.
                intent?.extras?.let { args ->
                    showNewFragment(
                        this,
                        AccountWebViewFragment(),
                        R.id.fragment_container_view, args, true
                    )
                }
            }
        }
        if (!mIsVerifyOrTeenage) {
            // getLiveData creates the channel if it is missing, so this observer is attached even
            // before anything is posted. The owner lifecycle detaches it when the activity is
            // destroyed.
            LiveEventBus.instance.getLiveData("onFinishAll")?.observe(
                this
            ) { o -> handleFinishAll(this, o) }
        }
    }

    /**
     * Replaces the container's content and pushes the change onto the back stack; a null fragment
     * makes this a no-op.
     */
    private fun showNewFragment(
        activity: FragmentActivity,
        fragment: Fragment?,
        containerId: Int,
        args: Bundle?,
        isNeedAnim: Boolean
    ) {
        if (fragment != null) {
            args?.let { fragment.arguments = it }
            val fragmentManager = activity.supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            try {
                if (isNeedAnim) {
                    // Arguments follow the order enter, exit, pop enter, pop exit. A zero means no
                    // animation, so only the outgoing fragment and the popped fragment animate.
                    fragmentTransaction.setCustomAnimations(
                        0,
                        R.anim.webview_slide_in_left,
                        0,
                        R.anim.webview_slide_out_right
                    )
                }
                fragmentTransaction.replace(containerId, fragment).addToBackStack(null)
                // Committing while allowing state loss avoids a failure after onSaveInstanceState,
                // but the change may be lost if the activity is then restored.
                fragmentTransaction.commitAllowingStateLoss()
            } catch (e: Exception) {
                // A failed transaction is only printed, and no fragment is shown.
                e.printStackTrace()
            }
        }
    }

    companion object {
        private const val TAG = "AccountWebViewActivity"
        private fun handleFinishAll(activity: AccountWebViewActivity, o: Any?) {
            // Any other posted value is ignored, so only the exact string "onFinishAll" closes the
            // activity.
            if ("onFinishAll" == o) {
                activity.finish()
            }
        }
    }

    /**
     * 验证或青少年模式下，将结果分发给已添加的fragment（NavHostFragment则分发给其子fragment）
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Outside verify or teenage mode, results stop at the activity's default handling.
        if (mIsVerifyOrTeenage) {
            for (fragment in supportFragmentManager.fragments) {
                if (!fragment.isAdded) {
                    LogUtil.log(TAG, "not is Add")
                    continue
                }

                // A navigation host receives nothing itself; each of its child fragments gets the
                // result instead.
                if (fragment is NavHostFragment) {
                    for (childFragment in fragment.childFragmentManager.fragments) {
                        childFragment.onActivityResult(requestCode, resultCode, data)
                    }
                    continue
                }

                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
