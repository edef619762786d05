/*
 * A bottom-sheet panel page that hides its drag handle and toolbar and adds a content layout to
 * the panel. Into that layout's panel_layout_container it places a TeenageFragment for the URL
 * taken from its arguments under KEY_URL. When shown inside a bottom sheet dialog fragment, it
 * sets the panel background to the theme's couiColorSurfaceWithCard colour.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.nearx.uikit.utils.NearThemeUtil
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.panel.COUIPanelFragment
import com.platform.usercenter.sdk.verifysystembasic.R

class TeenagePanelFragment : COUIPanelFragment() {
    @SuppressLint("InflateParams")
    override fun initView(contentView: View?) {
        super.initView(contentView)
        hideDragView()
        contentView?.setBackgroundColor(resources.getColor(R.color.verify_sys_bg_white))
        toolbar.visibility = View.GONE
        val arguments = arguments
        val url = arguments?.getString(KEY_URL) ?: ""
        val teenageView = LayoutInflater.from(activity).inflate(R.layout.verify_sys_fragment_teenage_main, null, false)
        // commit() runs later on the main thread, so the replace finds panel_layout_container only
        // because teenageView is added below first. Without that container in the hierarchy, the
        // transaction fails when it executes.
        childFragmentManager.beginTransaction().replace(R.id.panel_layout_container, TeenageFragment.newFragment(url)).commit()
        val container = getContentView() as? ViewGroup
        container?.addView(teenageView)
    }

    override fun onShow(isResume: Boolean) {
        super.onShow(isResume)
        val parentFragment = parentFragment
        val dialogFragment = (parentFragment as? COUIBottomSheetDialogFragment)
        val bottomSheetDialog = dialogFragment?.getBottomSheetDialog()
        if (bottomSheetDialog != null) {
            bottomSheetDialog.setPanelBackgroundColor(NearThemeUtil.getAttrColor(bottomSheetDialog.context, com.support.appcompat.R.attr.couiColorSurfaceWithCard))
        }
    }

    companion object {
        const val KEY_URL = "KEY_URL"

        fun newFragment(url: String): TeenagePanelFragment {
            val panelFragment = TeenagePanelFragment()
            val bundle = Bundle()
            bundle.putString(KEY_URL, url)
            panelFragment.arguments = bundle
            return panelFragment
        }
    }
}
