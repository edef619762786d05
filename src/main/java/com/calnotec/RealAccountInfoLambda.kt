/*
 * Fetches the signed-in account through AccountAgent and reports it to an AcCallback as an
 * AcAccountInfo or as an error response. RealAccountInfoLambda is itself a function that takes the
 * callback: it first checks the login state and answers ERROR_NOT_AUTH at once when logged out.
 * When logged in, it asks AccountAgent for the SignInAccount and lets AccountInfoCallback, which
 * carries the same trace id and callback, translate the result.
 */
package com.calnotec

import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.util.AcLogUtil

internal class RealAccountInfoLambda(
    private val client: OldAccountClient,
    private val traceId: String
) : (AcCallback<Any>) -> Unit {

    override fun invoke(innerCallback: AcCallback<Any>) {
        val isLogin = AccountAgent.isLogin(client.context, "")
        AcLogUtil.i("AcOldAccountClient", "realGetAccountInfo, isLogin? $isLogin，traceId: $traceId")
        // Returning here keeps getSignInAccount from being called for a logged-out user, so the
        // callback answers once on this path.
        if (!isLogin) {
            val notAuth = ResponseEnum.ERROR_NOT_AUTH
            innerCallback.call(AcApiResponse<Any>(notAuth.code, notAuth.remark))
            return
        }
        AccountAgent.getSignInAccount(
            client.context,
            "",
            AccountInfoCallback(traceId, innerCallback)
        )
    }

    private class AccountInfoCallback(
        private val traceId: String,
        private val callback: AcCallback<Any>
    ) : AccountNameTask.onReqAccountCallback<SignInAccount> {
        override fun onReqStart() {
            AcLogUtil.i("AcOldAccountClient", "realGetAccountInfo start..traceId: $traceId")
        }

        override fun onReqLoading() {
            AcLogUtil.i("AcOldAccountClient", "realGetAccountInfo loading..traceId: $traceId")
        }

        override fun onReqFinish(account: SignInAccount?) {
            AcLogUtil.s(
                "AcOldAccountClient",
                "request realGetAccountInfo finish, data: $account，traceId: $traceId"
            )
            AcLogUtil.i(
                "AcOldAccountClient",
                "request realGetAccountInfo finish, data is null? ${account == null}，traceId: $traceId"
            )
            // A null account yields REMOTE_DATA_NULL, and an account whose isLogin is false yields
            // its resultCode mapped by AcResultCodeMapper, with a null resultMsg sent as an empty
            // message.
            if (account == null) {
                val dataNullError = ResponseEnum.REMOTE_DATA_NULL
                callback.call(AcApiResponse(dataNullError.code, dataNullError.remark, null))
                return
            }
            if (!account.isLogin) {
                val mappedCode = AcResultCodeMapper.mapResultCode(account.resultCode)
                val msg = account.resultMsg ?: ""
                AcLogUtil.e(
                    "AcOldAccountClient",
                    "request realGetAccountInfo fail, code: $mappedCode, msg: $msg，traceId: $traceId"
                )
                callback.call(AcApiResponse(mappedCode, msg, null))
                return
            }
            AcLogUtil.i("AcOldAccountClient", "realGetAccountInfo success，traceId: $traceId")
            // userInfo may be null even on success, in which case the four string fields fall back
            // to empty strings and the remaining setters receive null.
            val userInfo = account.userInfo
            val avatarUrl = userInfo?.avatarUrl ?: ""
            val userName = userInfo?.userName ?: ""
            val accountName = userInfo?.accountName ?: ""
            val symbol = userInfo?.ssoid ?: ""
            val success = AcAccountInfo(avatarUrl, userName, accountName, symbol)
            success.setSex(userInfo?.gender)
            success.setClassifyByAge(userInfo?.classifyByAge)
            success.setStatus(userInfo?.status)
            success.setMaskedMobile(userInfo?.boundPhone)
            success.setMaskedEmail(userInfo?.boundEmail)
            success.setCountry(userInfo?.country)
            // True only when userInfo exists and userNameNeedModify is false, so a null userInfo
            // gives false, as does one with userNameNeedModify set to true.
            success.setNameHasModified(userInfo != null && !userInfo.userNameNeedModify)
            success.setRegisterTime(userInfo?.registerTime)
            val successCode = ResponseEnum.SUCCESS
            callback.call(AcApiResponse(successCode.code, successCode.remark, success))
        }
    }
}
