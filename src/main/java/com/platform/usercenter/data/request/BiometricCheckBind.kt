/*
 * Checks biometric binding for one user token: the Request wraps only the token and signs itself
 * on construction, and Response returns userId, bindStatus and encryptStr.
 */
package com.platform.usercenter.data.request

import com.platform.usercenter.basic.annotation.Keep

@Keep
class BiometricCheckBind {

    @Keep
    data class Request(
        private val userToken : String
    ) : BaseBizkRequestBean<Request>() {

        init {
            sign(this)
        }
    }

    @Keep
    data class Response(
        val userId: String,
        val bindStatus: Boolean,
        val encryptStr: String
    )
}
