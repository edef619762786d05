/*
 * Holds the request and response shapes for checking whether a user is verified. Building a
 * Request stamps the current time and signs the object, with sign itself left out by @NoSign.
 * isVerified reads the response's certificate status string.
 */
package com.platform.usercenter.verify.api.bean

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.annotation.NoSign
import com.platform.usercenter.tools.algorithm.MD5Util
import com.platform.usercenter.tools.algorithm.UCSignHelper

@Keep
class CheckUserVerifyStatusBean {

    companion object {
        const val UNAUTHENTICATED = "UNAUTHENTICATED"
        const val AUTHENTICATED = "AUTHENTICATED"
    }

    @Keep
    data class Request(
        private var userToken: String?
    ) {
        private var timestamp: Long? = null

        @NoSign
        private var sign: String? = null

        /**
         * timestamp is assigned first so its value is already set when signWithAnnotation reads
         * this object.
         */
        init {
            timestamp = System.currentTimeMillis()
            sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this))
        }
    }

    @Keep
    class UserVerifyStatusResponse {
        var idNumber: String? = null
        var realName: String? = null
        var certificateStatus: String? = null
        /**
         * Any status other than exactly UNAUTHENTICATED counts as verified, including null or an
         * unknown string.
         */
        fun isVerified(): Boolean = UNAUTHENTICATED != certificateStatus
    }
}
