/*
 * Builds a self-signing request for a user's real-name status and models the reply. The Request
 * init turns the annotated fields into a sign string, appends a key suffix and MD5-hashes the
 * result. UserVerifyStatusResponse decides verification by checking certificateStatus.
 */
package com.platform.usercenter.verify.data.request

import android.text.TextUtils
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.annotation.NoSign
import com.platform.usercenter.tools.algorithm.MD5Util
import com.platform.usercenter.tools.algorithm.UCSignHelper
import com.platform.usercenter.tools.algorithm.XORUtils

@Keep
class CheckUserVerifyStatusBean {

    companion object {
        const val AUTHENTICATED = "AUTHENTICATED"
        const val UNAUTHENTICATED = "UNAUTHENTICATED"
    }

    @Keep
    data class Request(
        private val userToken: String?
    ) {
        @NoSign
        private val BIZK_KEY = XORUtils.encrypt("", 8)

        @NoSign
        private val BIZK_SECRET = XORUtils.encrypt("", 8)

        @NoSign
        private val ADD = "&"

        private var bizk = BIZK_KEY

        private var timestamp: Long? = System.currentTimeMillis()

        @NoSign
        private var sign: String? = null

        /**
         * The property initializers above run first, so bizk and timestamp are already set when
         * the sign string is built.
         */
        init {
            val signParams: String = UCSignHelper.signWithAnnotation(this)
            sign = MD5Util.md5Hex(signAddKey(signParams))
        }

        // Appends the separator if missing, then the secret key, before hashing
        private fun signAddKey(signParams: String): String {
            // Trace: "a=1&b=2" becomes "a=1&b=2&key=…". A string that already ends in "&" gets no
            // second separator, and an empty string becomes just "key=…".
            var sign1 = if (!TextUtils.isEmpty(signParams) && !signParams.endsWith(ADD)) "$signParams$ADD" else signParams
            sign1 = sign1 + "key=" + BIZK_SECRET
            return sign1
        }
    }

    @Keep
    class UserVerifyStatusResponse {
        var certificateStatus: String? = null
        var realName: String? = null
        var idNumber: String? = null

        /**
         * Any value other than UNAUTHENTICATED counts as verified, including null.
         */
        fun isVerified(): Boolean {
            return UNAUTHENTICATED != certificateStatus
        }
    }
}
