/*
 * Holds shared biometric state as mutable singleton fields that any caller can read or set; the
 * two clear flags are computed, not stored, e.g. isLockScreenClear is true whenever
 * isSupportLockScreen is false.
 */
package com.platform.usercenter.sdk.verifysystembasic.biometric

object AuthenticateUtil {
    /**
     * 是否支持生物验证
     */
    var isSupportBiometric = false

    /**
     * 是否支持锁屏密码
     */
    var isSupportLockScreen = false

    var isNotInPutBiometric = false

    /**
     * 生物特征是否变化
     */
    var isNotChangedBiometric = false

    var randomCode: String? = null

    var deviceId: String? = null

    var faceSupplier: String? = null

    var metaInfo: String? = null

    var aesSec : String? = null

    /**
     * 生物识别功能是否注销
     */
    val isBiometricClear: Boolean
        get() = !isSupportBiometric

    /**
     * 锁屏密码是否注销
     */
    val isLockScreenClear: Boolean
        get() = !isSupportLockScreen
}
