/*
 * Request stamps the time and computes its sign as it is constructed; Result holds the captchaHtml
 * string, null when the answer has none.
 */
package com.platform.usercenter.sdk.verifysystembasic.data.request

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.annotation.NoSign
import com.platform.usercenter.tools.algorithm.MD5Util
import com.platform.usercenter.tools.algorithm.UCSignHelper

/** The captcha page of a verification process (its processToken). */
@Keep
class GetCaptchaHtml {

    @Keep
    data class Request(private val processToken: String?) {
        private var timestamp: Long? = System.currentTimeMillis()

        /**
         * Computed once, after timestamp is set; copy() builds a new Request, so the copy gets a
         * fresh timestamp and sign.
         */
        @NoSign
        private var sign: String? = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this))
    }

    @Keep
    class Result {
        var captchaHtml: String? = null
    }
}
