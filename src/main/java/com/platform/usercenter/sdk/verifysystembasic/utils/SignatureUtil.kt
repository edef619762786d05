/*
 * Appends key=Constant.APPCET to a parameter string, inserting "&" only when the input is
 * non-empty and does not already end with one.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.text.TextUtils

object SignatureUtil {

    fun sign(signParams: String): String? {
        var signParams = signParams
        if (!TextUtils.isEmpty(signParams) && !signParams.endsWith("&")) {
            signParams += "&"
        }
        signParams += "key=${Constant.APPCET}"
        return signParams
    }
}
