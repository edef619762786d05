/*
 * Describes the real-name verification request and its result. Request builds its signature once,
 * while it is being constructed, in the same order as the delete request: timestamp first, then
 * the MD5 hex of the annotation-driven signature string. AuthWithNameCardRes reports success, a
 * CoreResponse error and optional AuthErrorData, which may carry captcha HTML and a list of
 * currently bound accounts with avatar and name.
 */
package com.platform.usercenter.verify.data.request

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.annotation.NoSign
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.tools.algorithm.MD5Util
import com.platform.usercenter.tools.algorithm.UCSignHelper

@Keep
class VerifyRealNameBean {

    @Keep
    data class Request(
        private val captchaTicket: String?,
        private val userToken: String?,
        private val idNumber: String?,
        private val realName: String?,
        private val width: String?,
        private val height: String?
    ) {
        /**
         * Declared ahead of sign so the signature includes it; sign itself is still null while
         * signWithAnnotation reads this object.
         */
        private var timestamp: Long? = System.currentTimeMillis()

        @NoSign
        private var sign: String? = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this))

    }


    @Keep
    class AuthWithNameCardRes {
        var isSuccess = false
        var error: CoreResponse.ErrorResp? = null
        var errorData: AuthErrorData? = null
    }
    @Keep
    class AuthErrorData {
        val captchaHtml: String? = null
        val currentBinding:List<AuthCurrentBinding>? = null
    }
    @Keep
    class AuthCurrentBinding {
        var avatarUrl: String = ""
        var accountName: String = ""
    }

    companion object {
        // Result codes of the verification request
        val AUTH_1112603 = 1112603
        val AUTH_1112604 = 1112604
        val AUTH_1112605 = 1112605
        val AUTH_1112606 = 1112606
        val AUTH_1112607 = 1112607
        val AUTH_1112611 = 1112611
        val AUTH_1112612 = 1112612
        val AUTH_2010003 = 2010003
    }
}
