package com.platform.usercenter.utils

import android.content.Context
import android.content.res.Configuration

import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.device.UCDeviceTypeFactory

/**
 * 所有平板
 */
object FoldScreenUtils {
    /**
     * Fold mode value that marks the unfolded state.
     */
    private const val SCREEN_UNFOLD = "1"

    /**
     * 是否改变控件布局边距
     *
     * @param context 上下文
     * @return true：改变，false不改变
     */
    @JvmStatic
    fun isChangeLayoutWidth(context: Context): Boolean {
        // True only for a pad in landscape that is not in magic-window mode; callers use it to
        // decide layout width changes.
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
        // Matches the marker in the configuration's string form; no typed flag is consulted.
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
        // Any fold mode other than "1", including null, is treated as folded.
        val foldMode = UCDeviceInfoUtil.getFoldMode(context)
        //折叠屏展开的状态
        return SCREEN_UNFOLD == foldMode
    }

}
