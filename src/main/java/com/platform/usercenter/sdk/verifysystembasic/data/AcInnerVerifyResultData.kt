package com.platform.usercenter.sdk.verifysystembasic.data

import androidx.annotation.Keep

/** A verification failure raised on this side (the account app could not be started): code and message. */
@Keep
data class AcInnerVerifyResultData(val code: String?, val msg: String?)
