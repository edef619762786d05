/*
 * Holds the biometric unbind call: the Request wraps a user token, and Response carries
 * unBindResult.
 */
package com.platform.usercenter.data.request

import com.platform.usercenter.basic.annotation.Keep

@Keep
class BiometricUnBind {

    @Keep
    class Request(
        private val userToken: String
    ) : BaseBizkRequestBean<Request>() {

        init {
            sign(this)
        }
    }

    @Keep
    data class Response(
        val unBindResult: Boolean
    )
}
