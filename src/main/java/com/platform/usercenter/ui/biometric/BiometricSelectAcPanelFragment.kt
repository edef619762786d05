/*
 * Shows the account-selection panel inside a parent bottom-sheet dialog. initView hides the drag
 * handle, sets up a toolbar with a back icon, places a BiometricSelectAcFragment in the content
 * area and then enables dragging of the parent sheet. Both the toolbar icon and the hardware back
 * key call back(), which disables dragging and returns the sheet to its first panel. Each of them
 * also uploads a return trace event.
 */
package com.platform.usercenter.ui.biometric

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.View
import com.heytap.nearx.uikit.utils.DrawableUtil
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment
import com.platform.usercenter.account.BiometricTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.trace.rumtime.AutoTrace

class BiometricSelectAcPanelFragment : NearPanelFragment() {
    /**
     * The cast throws if this panel is hosted by anything other than a
     * NearBottomSheetDialogFragment.
     */
    private val parent get() = parentFragment as NearBottomSheetDialogFragment

    fun back() {
        parent.isDraggable = false
        parent.backToFirstPanel()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(panelView: View) {
        super.initView(panelView)
        dragView.visibility = View.INVISIBLE
        toolbar?.apply {
            visibility = View.VISIBLE
            title = context.getString(R.string.ac_ui_update_title)
            setIsTitleCenterStyle(false)
            navigationIcon = DrawableUtil.getDrawable(context, R.drawable.icon_back_black)
            setNavigationOnClickListener {
                back()
                AutoTrace.get().upload(BiometricTrace.changeAccountPageReturn())
            }
        }

        childFragmentManager.beginTransaction().replace(contentResId, BiometricSelectAcFragment())
            .commit()
        // Back is handled only on key release, so one press runs back() once. The listener always
        // returns false, leaving the key event unconsumed.
        setDialogOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
                when (event?.action) {
                    KeyEvent.ACTION_UP -> {
                        back()
                        AutoTrace.get().upload(BiometricTrace.changeAccountPageReturn())
                    }
                }
            }
            false
        }

        parent.isDraggable = true
    }
}
