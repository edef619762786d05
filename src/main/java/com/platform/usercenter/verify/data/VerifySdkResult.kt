/*
 * A mutable result record whose fields are all nullable and default to null. SUCCESS is the code
 * string that marks a successful result.
 */
package com.platform.usercenter.verify.data

import androidx.annotation.Keep

@Keep
data class VerifySdkResult(
    var code: String? = null,
    var msg: String? = null,
    var ticket: String? = null,
    var businessId: String? = null,
    var requestCode: String? = null
) {
    companion object {
        const val SUCCESS = "VERIFY_RESULT_CODE_SUCCESS"
    }
}
