/*
 * Two static lookups: getTalkBackState asks AccessibilityManager, and getTelEntity has no SIM to
 * report, so callers must handle null.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.content.Context
import android.view.accessibility.AccessibilityManager
import com.platform.usercenter.tools.sim.TelEntity

/** Device state the verify requests report. */
object TelephonyManagerUtils {

    /** Whether a touch-exploration screen reader (TalkBack) is on. */
    @JvmStatic
    fun getTalkBackState(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return false
        // Both must hold: accessibility on without touch exploration gives false, and a null
        // context or a missing service gives false too.
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }

    /** The SIM in [slotId]; null: apps can't read a SIM's IMSI since Android 10. */
    @JvmStatic
    fun getTelEntity(context: Context?, slotId: Int): TelEntity? = null
}
