package com.platform.usercenter.sdk.teenageauth

import androidx.annotation.Keep

/** The result of a teenager verification: the ticket that proves it. */
@Keep
data class AcTeenagerVerifyResult(val ticket: String?)
