package com.platform.usercenter.sdk.verifysystembasic.biometric

import com.platform.usercenter.basic.annotation.Keep

/**
 * 认证结果
 */
@Keep
data class AuthenticateResult(
        /**
         * 请参见{@linkplain BiometricResult}结果
         */
        var code: BiometricResult,
        var msg: String = "",
        var data: String? = null,
        var iv: String? = null)
