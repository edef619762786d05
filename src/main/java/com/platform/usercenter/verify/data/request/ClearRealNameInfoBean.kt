/*
 * Holds the request for clearing stored real-name info, signed when built from its ticket and user
 * token. Also holds the delete result, which carries a success flag and CaptchaErrorData with a
 * captcha page and a tip.
 */
package com.platform.usercenter.verify.data.request

import com.platform.usercenter.basic.annotation.Keep

@Keep
class ClearRealNameInfoBean {
    companion object {
        val AUTH_1112610 = 1112610

        val AUTH_1112613 = 1112613

        val AUTH_1112608 = 1112608

        val AUTH_1112609 = 1112609
    }

    @Keep
    data class Request(
        private val ticketNo: String?,
        private val userToken: String?
    ) : VerifyBaseRequestBase<Request>() {

        init {
            sign(this)
        }
    }

    @Keep
    class AuthRealNameDeleteResult {
        var isSuccess = false
        var errorData: CaptchaErrorData? = null
    }

    @Keep
    class CaptchaErrorData {
        var captchaHtml: String? = null
        var tip: String? = null
            private set
    }
}
