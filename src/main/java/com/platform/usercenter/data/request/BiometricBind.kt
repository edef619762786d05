/*
 * Carries the biometric bind call: the signed Request sends encrypted license, encrypted key, IV
 * and user token, and Response reports bindResult as a boolean.
 */
package com.platform.usercenter.data.request

import com.platform.usercenter.basic.annotation.Keep

@Keep
class BiometricBind {

    @Keep
    data class Request(
        private val encryptLicense: String,
        private val encryptKey: String,
        private val iv: String,
        private val userToken: String
    ) : BaseBizkRequestBean<Request>() {

        init {
            sign(this)
        }
    }

    @Keep
    data class Response(
        val bindResult: Boolean
    )
}
