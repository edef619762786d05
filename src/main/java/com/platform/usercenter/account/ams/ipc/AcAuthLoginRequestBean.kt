package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep
import com.platform.usercenter.account.ams.bean.AcLoginParam

/** The auth request's IPC params with the caller's login options (com.calnotec.AcAuthApi). */
@Keep
class AcAuthLoginRequestBean(
    appId: String,
    appKey: String,
    isForeground: Boolean,
    isShowPage: Boolean,
    state: String?,
    scope: String?,
    val loginParam: AcLoginParam?
) : AuthRequestBean(appId, appKey, isForeground, isShowPage, state, scope)
