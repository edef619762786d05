/*
 * Fills a bottom-sheet panel with the web-view fragment, hiding the drag handle and button bar and
 * setting a panel background colour. The web fragment gets this fragment's own arguments, with
 * "is_panel" set to true. Releasing the back key on the dialog calls the web fragment's
 * checkWebViewBack.
 */
package com.platform.account.webview.fragment

import android.view.KeyEvent
import android.view.View
import com.garberex.appcompat.panel.COUIPanelFragment
import com.platform.account.webview.R
import com.platform.account.webview.util.LogUtil

/**
 * 支持底板的webview内容包裹fragment
 */
class AccountPanelWebViewFragment : COUIPanelFragment() {
    override fun initView(view: View?) {
        super.initView(view)
        draggableLinearLayout.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
        draggableLinearLayout.dragView.visibility = View.GONE
        draggableLinearLayout.btnBarLayout.visibility = View.GONE
        val accountWebViewFragment = AccountWebViewFragment()
        val bundle = requireArguments()
        // This mutates this fragment's own arguments bundle in place, so the flag appears in both
        // fragments' arguments.
        bundle.putBoolean("is_panel",true)
        accountWebViewFragment.arguments = bundle
        setDialogOnKeyListener { _, keyCode, event ->
            if (KeyEvent.KEYCODE_BACK == keyCode && event != null && KeyEvent.ACTION_UP == event.action) {
                accountWebViewFragment.checkWebViewBack()
            }
            // Returning false leaves the event unconsumed, so the dialog's default key handling
            // still runs.
            false
        }
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        try {
            fragmentTransaction.replace(contentResId, accountWebViewFragment).addToBackStack(null)
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            // On failure the message is only logged and the panel stays empty.
            LogUtil.log(TAG, e.message)
        }
    }

    companion object {
        private const val TAG = "AccountPanelWebViewFragment"
    }
}
