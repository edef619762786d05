package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its fields, so their names
 * stay stable.
 */
@Keep
open class AuthRequestBean(
    val appId: String,
    val appKey: String,
    val isForeground: Boolean,// whether app is foreground
    val isShowPage: Boolean,// whether to show the page
    val state: String? = null,
    val scope: String? = null
)
