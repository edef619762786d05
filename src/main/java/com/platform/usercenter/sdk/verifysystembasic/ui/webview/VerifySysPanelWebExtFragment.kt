/*
 * Shows the verification web page inside a bottom panel. initView hides the panel's drag handle
 * and button bar, passes the panel's arguments with the panel flag set to a
 * VerifySysBasicWebExtFragment, and sends Back key releases to that child's checkWebBack.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui.webview

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import com.garberex.appcompat.panel.COUIPanelFragment
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.tools.log.UCLogUtil

class VerifySysPanelWebExtFragment : COUIPanelFragment() {

    override fun initView(view: View?) {
        super.initView(view)
        draggableLinearLayout.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
        draggableLinearLayout.dragView.visibility = View.GONE
        draggableLinearLayout.btnBarLayout.visibility = View.GONE
        val fragment = VerifySysBasicWebExtFragment()
        val arg = requireArguments()
        // The Bundle from requireArguments belongs to this panel, so the flag is written into it
        // and the same Bundle is then handed to the child.
        arg.putBoolean("key_is_panel", true)
        fragment.setArguments(arg)
        setDialogOnKeyListener(
                DialogInterface.OnKeyListener { dialog, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
                        fragment.checkWebBack()
                    }
                    // Returning false leaves the key unconsumed, so the dialog's own Back handling
                    // still runs after checkWebBack.
                    false
                })
        childFragmentManager.beginTransaction().apply {
            try {
                replace(contentResId, fragment).addToBackStack(null)
                commitAllowingStateLoss()
            }catch (e: Exception) {
                UCLogUtil.e("VerifySysBasicWebExtFragment", e.message)
            }
        }
    }
}
