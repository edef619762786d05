/*
 * Parcelable result of an internal verification: a code, a message and nested Data holding a
 * ticket plus a cancel flag that defaults to false.
 */
package com.platform.usercenter.sdk.verifysystembasic.data

import android.os.Parcelable

import com.platform.usercenter.basic.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class InnerVerifyResultData(
    var code: String? = null,
    var msg: String? = null,
    var data: Data? = null
) : Parcelable {

    @Keep
    @Parcelize
    data class Data(var ticket: String? = null, var cancel: Boolean = false) : Parcelable
}
