package com.platform.usercenter.common.data

import androidx.annotation.Keep

/** The account app's token hash, cached as JSON beside the auth response. */
@Keep
data class AcTokenHash(val tokenHash: Int)
