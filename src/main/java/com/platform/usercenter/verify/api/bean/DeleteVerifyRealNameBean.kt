/*
 * Holds the request and result shapes for deleting stored real-name details. A Request signs its
 * six fields plus a timestamp once, on construction. The result reports either success or a
 * CaptchaErrorData carrying a tip and captcha markup.
 */
package com.platform.usercenter.verify.api.bean

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.annotation.NoSign
import com.platform.usercenter.tools.algorithm.MD5Util
import com.platform.usercenter.tools.algorithm.UCSignHelper

@Keep
class DeleteVerifyRealNameBean {
    companion object {

        val AUTH_1112608 = 1112608
        val AUTH_1112609 = 1112609
        val AUTH_1112610 = 1112610
        val AUTH_1112613 = 1112613
    }

    @Keep
    class AuthRealNameDeleteResult {
        var isSuccess: Boolean = false
        var errorData: CaptchaErrorData? = null
    }

    @Keep
    class CaptchaErrorData {
        /**
         * Callers can read tip but cannot assign it, since its setter is private.
         */
        var tip: String? = null
            private set
        var captchaHtml: String? = null
    }

    @Keep
    data class Request(
        private var userToken: String?,
        private var realName: String?,
        private var idNumber: String?,
        private var captchaTicket: String?,
        private var width: String?,
        private var height: String?
    ) {
        private var timestamp: Long? = null

        @NoSign
        private var sign: String? = null

        /**
         * The signature is computed only here, so a fresh timestamp and sign need a new Request.
         */
        init {
            timestamp = System.currentTimeMillis()
            sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this))
        }
    }

}
