/*
 * Supplies device-type flags and package or extra-key strings, all as getters that recompute on
 * every read with no caching. The device flags query the device type or fold mode for
 * BaseApp.mContext each time, so that context must be set before they are read. Each string is
 * stored encoded and passed through UCCommonXor8Provider.getNormalStrByDecryptXOR8 whenever it is
 * read. ApkInfoUtil uses the package names to find installed apps and the extra name as an intent
 * key.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import com.platform.usercenter.BaseApp
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.provider.UCCommonXor8Provider
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.device.UCDeviceTypeFactory

import kotlin.jvm.JvmStatic

@Keep
object ConstantProvider {


    /**
     * True only when the device type equals foldPhone exactly. isMobilePhone does the same with
     * Mobile, so at most one of the two is true.
     */
    @JvmStatic
    val isFoldPhone: Boolean
        /**
         * 折叠屏类型
         */
        get() = ("foldPhone"
                == UCDeviceTypeFactory.getDeviceType(BaseApp.mContext))

    @JvmStatic
    val isMobilePhone: Boolean
        get() = ("Mobile"
                == UCDeviceTypeFactory.getDeviceType(BaseApp.mContext))

    @JvmStatic
    val isScreenFold: Boolean
        /**
         * 折叠屏（当前是以设备来计算的）
         */
        get() {
            // True only when the fold mode is the string "0"; any other value, null included,
            // gives false.
            var result = false
            if (("0" == UCDeviceInfoUtil.getFoldMode(
                    BaseApp.mContext
                ))
            ) {
                result = true
            }
            return result
        }

    /**
     * Each read decodes again, so a caller reading these in a loop pays the decoding cost every
     * time.
     */
    @JvmStatic
    val providerNameAppCodXor8: String
        get() = UCCommonXor8Provider.getNormalStrByDecryptXOR8("ixxKglm")

    @JvmStatic
    val providerSecreXor8: String
        get() = UCCommonXor8Provider.getNormalStrByDecryptXOR8("{mkzmCmq")

    val extraNameAppInfoXor8: String?
        get() = UCCommonXor8Provider.getNormalStrByDecryptXOR8("mp|ziWik|agfWixxafngWcmq")

    val verifyActionStr: String
        get() = UCCommonXor8Provider.getNormalStrByDecryptXOR8(
            "kge&xdi|ngze&}{mzkmf|mz&{inm&kgf|iafmz"
        )

    val packageNameNewUserCenterXor8: String
        get() = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxd}{&~ax")

    val redPackageName: String
        get() = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&`mq|ix&~ax")

    val ACPackageName: String
        get() = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxd}{&ikkg}f|")

    val greenPackageName: String
        get() = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&}{mzkmf|mz")

    val OPPackageName: String
        get() = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gfmxd}{&ikkg}f|")

    val HTPackageName: String
        get() = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&`mq|ix&}{mzkmf|mz")

}
