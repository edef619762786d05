package com.platform.usercenter.utils

import android.content.Context
import android.content.res.Configuration
import android.view.View

import com.platform.usercenter.account.R
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.device.UCDeviceTypeFactory

/**
 * 所有平板
 */
object AcFoldScreenUtils {
    private const val SCREEN_UNFOLD = "1"

    /**
     * 平板横屏横移动
     * @param context
     * @param parentLayout parentLayout
     * @param dimension 边距尺寸资源ID
     */
    @JvmStatic
    fun customViewWidthPadding(context: Context, parentLayout: View, dimension: Int) {
        // Padding is only applied in landscape on a pad outside magic-window mode; otherwise the
        // view's existing padding is left untouched.
        if (isChangeLayoutWidth(context)) {
            // getDimension returns pixels as a float; toInt truncates, so 12.7px becomes 12px.
            val widthPadding = context.getResources().getDimension(dimension).toInt()
            // 手动添加控件边距
            parentLayout.setPadding(widthPadding, 0, widthPadding, 0)
        }
    }

    /**
     * 是否改变控件布局边距
     *
     * @param context 上下文
     * @return true：改变，false不改变
     */
    @JvmStatic
    fun isChangeLayoutWidth(context: Context): Boolean {
        // All three conditions must hold; a portrait pad or a pad in magic-window mode keeps its
        // normal layout width.
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !isMagicWindows(context) && isPad(
                context)
    }

    /**
     * 是否磁贴窗口模式
     *
     * @param context 上下文
     * @return true：是磁贴窗口模式，false：不是磁贴窗口模式
     */
    @JvmStatic
    fun isMagicWindows(context: Context): Boolean {
        // Detection relies on the configuration's string form containing the marker text, not on a
        // typed field.
        return context.resources.configuration.toString().contains("oplus-magic-windows")
    }

    /**
     * 是否pad
     *
     * @param context 上下文
     * @return true：是pad，false：不是pad
     */
    @JvmStatic
    fun isPad(context: Context): Boolean {
        return UCDeviceTypeFactory.isPad(context)
    }

    /**
     * 折叠屏是否展开
     *
     * @param context 上下文
     * @return true：展开，false：未展开
     */
    @JvmStatic
    fun isScreenUnfold(context: Context): Boolean {
        // Only a fold mode equal to "1" counts as unfolded; null or any other value gives false.
        val foldMode = UCDeviceInfoUtil.getFoldMode(context)
        //折叠屏展开的状态
        return SCREEN_UNFOLD == foldMode
    }

    /**
     * 设置Layout 横屏 控件宽度
     *
     * @param context
     * @param parentLayout
     */
    @JvmStatic
    fun setViewWidthPadding(context: Context, parentLayout: View) {
        customViewWidthPadding(context, parentLayout, R.dimen.ac_width_padding)
    }
}
