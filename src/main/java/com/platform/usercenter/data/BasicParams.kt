/*
 * Holds the expansion and area settings plus brand and region flags, which are read from the
 * environment each time an instance is built.
 */
package com.platform.usercenter.data

import com.platform.usercenter.basic.provider.UCCommonXor8Provider
import com.platform.usercenter.tools.os.UCRuntimeEnvironment
import com.platform.usercenter.utils.EUConfigurations

data class BasicParams(
        val isExp: Boolean,
        val currentArea: String
) {
    /**
     * Body properties stay out of equals, hashCode and toString, and copy() reads them again.
     */
    var westEurope :Boolean= EUConfigurations.isEU()
    var isOrange: Boolean = UCRuntimeEnvironment.isOrange
    var isRed: Boolean = UCRuntimeEnvironment.isRed

    var brandOrange: String = UCCommonXor8Provider.getBrandOrange()
    var brandRedUppercase: String = UCCommonXor8Provider.getBrandRedUppercase()
    var brand: String = "HeyTap"
    var showOpLogin : Boolean = false
}
