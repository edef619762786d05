/*
 * Groups the types for a one-tap real-name verification call. Request signs itself as soon as it
 * is built. AuthWithNameCardRes carries the outcome, with AuthErrorData and AuthCurrentBinding
 * holding the failure details. The companion holds numeric result codes.
 */
package com.platform.usercenter.verify.api.bean

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.annotation.NoSign
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.tools.algorithm.MD5Util
import com.platform.usercenter.tools.algorithm.UCSignHelper

/**
 * 一键实名相关bean
 */
@Keep
class VerifyRealNameBean {
    companion object {
        /*认证结果码*/
        val AUTH_1112603 = 1112603
        val AUTH_1112604 = 1112604
        val AUTH_1112605 = 1112605
        val AUTH_1112606 = 1112606
        val AUTH_1112607 = 1112607
        val AUTH_1112611 = 1112611
        val AUTH_1112612 = 1112612
        val AUTH_2010003 = 2010003
    }

    @Keep
    data class Request(
        private var captchaTicket: String?,
        private var userToken: String?,
        private var idNumber: String?,
        private var realName: String?,
        private var width: String?,
        private var height: String?
    ) {
        /**
         * Property initializers and init run in declaration order, so timestamp is set before the
         * signature is computed. sign is still null at that point.
         */
        private var timestamp: Long? = System.currentTimeMillis()

        @NoSign
        private var sign: String? = null

        init {
            // The signature is taken once, at construction. copy() calls the constructor again, so
            // it gets a fresh timestamp and a new sign.
            sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this))
        }
    }

    @Keep
    class AuthWithNameCardRes {
        var isSuccess: Boolean = false
        var errorData: AuthErrorData? = null
        var error: CoreResponse.ErrorResp? = null
    }

    @Keep
    class AuthErrorData {
        val captchaHtml: String? = null
        val currentBinding: List<AuthCurrentBinding>? = null
    }

    @Keep
    class AuthCurrentBinding {
        var avatarUrl: String = ""
        var accountName: String = ""
    }
}
