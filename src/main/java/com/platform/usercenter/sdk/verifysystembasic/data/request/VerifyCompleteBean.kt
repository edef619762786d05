/*
 * Request and response of the complete call: Request stamps the time and signs itself as it is
 * built, and Result brings back verificationUrl, completeExistCode and ErrorData with a captcha
 * page.
 */
package com.platform.usercenter.sdk.verifysystembasic.data.request

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.annotation.NoSign
import com.platform.usercenter.tools.algorithm.MD5Util
import com.platform.usercenter.tools.algorithm.UCSignHelper

/** The complete-info request: the page where the user completes the business's missing data. */
@Keep
class VerifyCompleteBean {

    @Keep
    data class Request(
        private val bizk: String?,
        private val bizs: String?,
        private val appId: String?,
        private val businessId: String?,
        private val deviceId: String?,
        private val userToken: String?,
        private val processToken: String?,
        private val captchaCode: String?,
        private val checkEnvStr: String?
    ) {
        /**
         * Must stay above sign: Kotlin runs property initializers in declaration order, so
         * timestamp is already set when the signature is made, while a field added below sign
         * would not be.
         */
        private var timestamp: Long? = System.currentTimeMillis()

        @NoSign
        private var sign: String? = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this))
    }

    @Keep
    class Result {
        var verificationUrl: String? = null
        var completeExistCode: String? = null
        var errorData: ErrorData? = null
    }

    @Keep
    class ErrorData {
        var captchaHtml: String? = null
    }
}
