/*
 * Defines the payloads for looking up biometric bindings in bulk: a signed Request carrying an
 * array of strings, and a ResponseList of per-account Response entries.
 */
package com.platform.usercenter.data.request

import com.platform.usercenter.basic.annotation.Keep

@Keep
class BiometricBatchQueryBind {

    @Keep
    data class Request(
        private val content: Array<String>
    ) : BaseBizkRequestBean<Request>() {
        init {
            sign(this)
        }

        /**
         * Data classes compare array properties by reference, so equals and hashCode are
         * overridden to compare the array element by element; Requests holding the same strings in
         * the same order are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Request
            if (!content.contentEquals(other.content)) return false
            return true
        }

        override fun hashCode(): Int {
            return content.contentHashCode()
        }
    }

    @Keep
    data class ResponseList(
        val bindInfo: List<Response>
    )

    @Keep
    data class Response(
        val accountName: String,
        val avatarUrl: String,
        val encryptStr: String,
        val userName: String?,
        val userId: String,
        var bindStatus: Boolean,
        var account: String = "",
        var countryCode: String = ""
    )
}
