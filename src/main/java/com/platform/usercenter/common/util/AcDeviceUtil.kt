/*
 * Passes the region mark through from UCDeviceInfoUtil unchanged.
 */
package com.platform.usercenter.common.util

import com.platform.usercenter.tools.device.UCDeviceInfoUtil

/** Device facts for the account SDK. */
object AcDeviceUtil {
    @JvmStatic
    fun getRegionMark(): String = UCDeviceInfoUtil.getRegionMark()
}
