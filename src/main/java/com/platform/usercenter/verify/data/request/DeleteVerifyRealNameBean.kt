/*
 * Describes the request and result for deleting a real-name verification. Request signs itself
 * once, at construction: it sets the timestamp, then stores the MD5 hex of
 * UCSignHelper.signWithAnnotation run over this object. The result holds a success flag and
 * optional captcha error data.
 */
package com.platform.usercenter.verify.data.request

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.annotation.NoSign
import com.platform.usercenter.tools.algorithm.MD5Util
import com.platform.usercenter.tools.algorithm.UCSignHelper

@Keep
class DeleteVerifyRealNameBean {
    @Keep
    data class Request(
        private val userToken: String?,
        private val realName: String?,
        private val idNumber: String?,
        private val captchaTicket: String?,
        private val width: String?,
        private val height: String?


    ) {
        /**
         * Must stay above sign, because property initializers run in declaration order and the
         * signature has to be taken after the timestamp is set.
         */
        private var timestamp: Long? = System.currentTimeMillis()

        @NoSign
        private var sign: String? = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this))

    }

    @Keep
    class AuthRealNameDeleteResult {
        var isSuccess = false
        var errorData:CaptchaErrorData?=null

    }

    @Keep
    class CaptchaErrorData {
        var captchaHtml: String? = null
        val tip: String? = null

    }

    companion object {
        // Result codes of the delete request
        val AUTH_1112608 = 1112608
        val AUTH_1112609 = 1112609
        val AUTH_1112610 = 1112610
        val AUTH_1112613 = 1112613
    }
}
