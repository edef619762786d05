/*
 * Models the biometric login request, which carries process token, ticket number, captcha code,
 * IV, encrypted license and key, and userId; unlike the other requests it extends
 * BaseBizkPackageRequest and declares no response.
 */
package com.platform.usercenter.data.request

import com.platform.usercenter.basic.annotation.Keep

@Keep
class BiometricLogin {
    @Keep
    data class Request(
        private val processToken: String,
        private val ticketNo: String,
        private val captchaCode: String,
        private val iv: String,
        private val encryptLicense: String,
        private val encryptKey: String,
        private val userId: String
    ) : BaseBizkPackageRequest<Request>() {

        init {
            sign(this)
        }
    }
}
