package com.platform.usercenter.sdk.verifysystembasic.utils

import android.content.Context
import android.view.accessibility.AccessibilityManager

/** Device state the verify requests report. */
object TelephonyManagerUtils {

    /** 1 while a touch-exploration screen reader (TalkBack) is on, else 0. */
    @JvmStatic
    fun getTalkBackState(context: Context?): Int {
        val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return 0
        return if (manager.isEnabled && manager.isTouchExplorationEnabled) 1 else 0
    }
}
