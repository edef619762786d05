/*
 * Holds the request and response shapes for submitting a real name and ID number. Request carries
 * the ticket, token, ID number and name, and signs itself on construction. AuthWithNameCardRes
 * reports success, an error, and AuthErrorData listing current bindings and a captcha page.
 */
package com.platform.usercenter.verify.data.request

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.core.mvvm.CoreResponse

@Keep
class AddRealNameInfoBean {
    companion object {
        val AUTH_2010003 = 2010003

        val AUTH_1112611 = 1112611

        val AUTH_1112603 = 1112603
    }

    @Keep
    data class Request(
        private val ticketNo: String?,
        private val userToken: String?,
        private val idNumber: String?,
        private val realName: String?
    ) : VerifyBaseRequestBase<Request>() {

        init {
            // Runs after the constructor properties are assigned, so the inherited sign call sees
            // all four values.
            sign(this)
        }
    }

    @Keep
    class AuthWithNameCardRes {
        var isSuccess = false
        var error: CoreResponse.ErrorResp? = null
        var errorData: AuthErrorData? = null
    }

    @Keep
    class AuthErrorData {
        var currentBinding: List<AuthCurrentBinding>? = null
            private set
        var captchaHtml: String? = null
            private set
    }

    @Keep
    class AuthCurrentBinding {
        var avatarUrl = ""
        var accountName = ""
    }
}
