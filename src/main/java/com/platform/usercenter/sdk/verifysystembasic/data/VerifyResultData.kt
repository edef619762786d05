/*
 * Parcelable verification outcome whose defaults describe a failure: code
 * VERIFY_RESULT_CODE_FAILED, an empty message, and null ticket, businessId and requestCode.
 */
package com.platform.usercenter.sdk.verifysystembasic.data

import android.os.Parcelable

import com.platform.usercenter.basic.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VerifyResultData(
    var code: String? = "VERIFY_RESULT_CODE_FAILED",
    var msg: String? = "",
    var ticket: String? = null,
    var businessId: String? = null,
    var requestCode: String? = null
) : Parcelable
