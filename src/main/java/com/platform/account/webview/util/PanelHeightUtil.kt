/*
 * Sizes a bottom sheet from the screen dimensions. Screens at least 800 dp wide and 480 dp tall
 * get an explicit height. Smaller screens open the sheet at its maximum height.
 */
package com.platform.account.webview.util

import android.content.Context
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.platform.account.webview.R

/**
 * 底板面板高度工具类
 */
object PanelHeightUtil {
    private const val MIN_WIDTH = 800
    private const val MIN_HEIGHT = 480

    @JvmStatic
    fun isWideEnough(context: Context): Boolean {
        val screenWidth = ScreenUtil.getScreenWidthDp(context)
        return screenWidth >= MIN_WIDTH
    }

    @JvmStatic
    fun isTallEnough(context: Context): Boolean {
        val screenHeight = ScreenUtil.getScreenHeightDp(context)
        return screenHeight >= MIN_HEIGHT
    }

    @JvmStatic
    fun applyPanelHeight(context: Context, panelFragment: COUIBottomSheetDialogFragment) {
        if (isWideEnough(context) && isTallEnough(context)) {
            // The margin is twice this dimension and is subtracted six times, so twelve times the
            // dimension in total. For example, with a 100 px dimension and a 2400 px screen, 2400
            // - 200 × 6 = 1200 px.
            val dragViewHeight = context.resources.getDimension(R.dimen.uc_40_dp) * 2
            val calculatePanelHeight =
                ScreenUtil.getScreenHeight(context) - dragViewHeight * 6
            // toInt truncates any fractional pixel value rather than rounding it.
            panelFragment.setHeight(calculatePanelHeight.toInt())
        } else {
            panelFragment.setIsShowInMaxHeight(true)
        }
    }
}
