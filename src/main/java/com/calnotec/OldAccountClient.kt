/*
 * Adapts the AccountAgent login SDK to the BaseAccountClient interface, for both synchronous and
 * callback-based calls. Most requests build a trace id and hand the scheduler a request name, the
 * caller's callback and an action object. The scheduler later runs that action, and the action
 * calls AccountAgent with a callback wrapped in OldAccountNameCallback. Sign-in and refresh first
 * re-initialise the SDK with a page extension that carries this request's page flag. One instance
 * is shared through getInstance, and it keeps the Context it was first built with.
 */
package com.calnotec

import android.annotation.SuppressLint
import android.content.Context
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AccountSDKConfig
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.clients.AcAccountScheduler
import com.platform.usercenter.account.ams.helper.AcProcessForegroundMonitor
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcThreadPoolUtils
import com.platform.usercenter.common.util.Submitter

/**
 * @description 老版账号SDK
 */
internal class OldAccountClient(context: Context): BaseAccountClient(context) {
    
    /**
     * Every request goes through this scheduler, and its timeout also bounds how long
     * getAccountToken waits.
     */
    internal val scheduler: AcAccountScheduler = AcAccountScheduler(TAG, "")
    /**
     * Stays null until initAccountSdk runs on the first sign-in or refresh. After that it holds
     * the SDK config as it was just before the latest re-initialisation.
     */
    private var sdkConfig: AccountSDKConfig? = null

    companion object {
        private const val TAG = "AcOldAccountClient"

        /**
         * Later getInstance calls reuse the Context passed on the first call and ignore their own.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: OldAccountClient? = null

        @JvmStatic
        fun getInstance(context: Context): OldAccountClient {
            return instance ?: synchronized(this) {
                instance ?: OldAccountClient(context).also { instance = it }
            }
        }

        /**
         * Keeps the current config, then re-inits the SDK with a copy that carries
         * AcPageExtension(isShowPage). This lets the next reqSignInAccount see this request's page
         * flag. Refresh always passes false here.
         */
        private fun initAccountSdk(accountClient: OldAccountClient, isShowPage: Boolean) {
            accountClient.sdkConfig = AccountAgentClient.get().config
            val config = AccountAgentClient.get().config.newBuilder()
                .extension(AcPageExtension(isShowPage))
                .create()
            AccountAgentClient.get().init(config)
        }

        /**
         * Does the same work as the off-main-thread branch of getAccountInfo, and is used once
         * that call has moved to a worker thread.
         */
        private fun fetchAccountInfo(accountClient: OldAccountClient, callback: AcCallback<AcApiResponse<AcAccountInfo>>) {
            val traceId: String = AcTraceHelper.createTraceId()
            accountClient.scheduler.executeAsync(
                "REQUEST_GET_USER_INFO",
                traceId,
                callback,
                RealAccountInfoLambda(accountClient, traceId)
            )
        }
        
        /**
         * The constructor takes requestName before traceId, which is the reverse of this method's
         * own parameter order.
         */
        private fun wrapCallback(callback: AcCallback<*>, accountClient: OldAccountClient, traceId: String, requestName: String) : OldAccountNameCallback{
            return OldAccountNameCallback(callback, accountClient, requestName, traceId)
        }
    }

    /**
     * A call made on the main thread is moved to a worker thread before it is submitted, so the
     * trace id is always created on the thread that submits the request.
     */
    override fun getAccountInfo(callback: AcCallback<AcApiResponse<AcAccountInfo>>) {
        if (AcThreadPoolUtils.isMainThread) {
            AcLogUtil.i(TAG, "run getAccountInfo on new thread")
            AcThreadPoolUtils.runOnWorkerThread{ fetchAccountInfo(this@OldAccountClient, callback)}
        } else {
            val traceId: String = AcTraceHelper.createTraceId()
            scheduler.executeAsync(
                "REQUEST_GET_USER_INFO",
                traceId, callback,
                RealAccountInfoLambda(this@OldAccountClient, traceId)
            )
        }
    }

    /**
     * Blocks the caller until the token arrives. For that reason it refuses to run on the main
     * thread and returns GET_TOKEN_IN_MAIN_ERROR with no data.
     */
    override fun getAccountToken(): AcApiResponse<AcAccountToken?>? {
        if (AcThreadPoolUtils.isMainThread) {
            AcLogUtil.e(TAG, "getAccountToken error: main thread")
            return AcApiResponse<AcAccountToken?>(
                ResponseEnum.GET_TOKEN_IN_MAIN_ERROR.getCode(),
                ResponseEnum.GET_TOKEN_IN_MAIN_ERROR.remark,
                null
            )
        }

        // 阻塞，等待
        var innerResponse: AcApiResponse<AcAccountToken?>? = AcThreadPoolUtils.runInBlock<AcApiResponse<AcAccountToken?>>(
            scheduler.timeout,
            { submitter: Submitter<AcApiResponse<AcAccountToken?>> ->
                val callback: AcCallback<AcApiResponse<AcAccountToken?>> =
                    object : AcCallback<AcApiResponse<AcAccountToken?>> {
                        // Handing the response to the submitter is what releases the thread
                        // blocked in runInBlock.
                        override fun call(response: AcApiResponse<AcAccountToken?>) {
                            submitter.submit(response)
                        }
                    }
                val traceId: String = AcTraceHelper.createTraceId()
                scheduler.executeAsync(
                    "REQUEST_GET_ACCOUNT",
                    traceId, callback,
                    TokenFetchAction(this@OldAccountClient, traceId)
                )
            })

        // runInBlock can give back null, whatever the cause, and this check turns that into
        // ERROR_UNKNOWN_INNER_ERROR so callers still get a response.
        if (innerResponse == null) {
            AcLogUtil.e(TAG, "getAccountToken error, data is null")
            innerResponse =
                AcApiResponse(ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode(), ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.remark)
        }

        return innerResponse
    }

    /**
     * Unlike getAccountToken, this does no main-thread check, because the result comes back
     * through the callback.
     */
    override fun getAccountTokenAsync(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        val traceId: String = AcTraceHelper.createTraceId()
        scheduler.executeAsync(
            "REQUEST_GET_ACCOUNT",
            traceId, callback,
            TokenFetchAction(this@OldAccountClient, traceId)
        )
    }

    /**
     * Returns the ssoid of the signed-in account. It gives ERROR_NOT_AUTH when there is no account
     * entity, REMOTE_DATA_NULL when the ssoid is null, and otherwise SUCCESS with the id as its
     * data.
     */
    override fun getId(): AcApiResponse<String?>? {
        val accountEntity = AccountAgent.getAccountEntity(context, "")
        if (accountEntity == null) {
            AcLogUtil.e(TAG, "getId failed! User didn't login")
            return AcApiResponse<String?>(
                ResponseEnum.ERROR_NOT_AUTH.getCode(),
                ResponseEnum.ERROR_NOT_AUTH.remark
            )
        }
        val id: String? = accountEntity.ssoid
        if (id == null) {
            AcLogUtil.e(TAG, "getId failed! id is null")
            return AcApiResponse<String?>(ResponseEnum.REMOTE_DATA_NULL.getCode(), "Id is null")
        }

        AcLogUtil.i(TAG, "getId success")
        return AcApiResponse<String?>(ResponseEnum.SUCCESS.getCode(), data = id)
    }

    /**
     * Answers from the SDK's login state alone, not from any stored token.
     */
    override fun isTokenExist(): Boolean {
        return AccountAgent.isLogin(context, "")
    }

    /**
     * The branch depends on the installed version code and on isShowPage. For example, version
     * 82000 with isShowPage false and a logged-in user only fetches the token under
     * REQUEST_GET_ACCOUNT. The same case with no login fails at once on the caller's thread.
     * Version 90000, or any version with isShowPage true, goes through AuthSignIn.
     */
    override fun login(context: Context?, isShowPage: Boolean, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        // 旧版本SDK，免登功能只有在82300以上才有
        if (AcPackageInfo.getVersionCode(context) < 82300 && !isShowPage) {
            if (AccountAgent.isLogin(context, "")) {
                // 如果已经登录成功，可以进行获取
                AcLogUtil.i(TAG, "account isLogin, start getAccountToken")
                val traceId: String = AcTraceHelper.createTraceId()
                scheduler.executeAsync(
                    "REQUEST_GET_ACCOUNT",
                    traceId, callback,
                    TokenFetchAction(this@OldAccountClient, traceId)
                )
            } else {
                // 需要登录，但是isShowPage未设置为true
                AcLogUtil.i(TAG, "account isUnLogin, isShowPage needs to be set to true")
                callback!!.call(
                    AcApiResponse(
                        ResponseEnum.AUTH_NOT_SHOW_PAGE.getCode(),
                        ResponseEnum.AUTH_NOT_SHOW_PAGE.remark,
                        null
                    )
                )
            }
        } else {
            val traceId: String = AcTraceHelper.createTraceId()
            scheduler.executeAsync(
                "REQUEST_AUTH_SIGN_IN",
                traceId, callback, AuthSignIn(isShowPage, context, this@OldAccountClient, traceId)
            )
        }
    }

    /**
     * Runs when the scheduler executes a REQUEST_AUTH_SIGN_IN request. The SDK must be
     * re-initialised before reqSignInAccount so the page extension applies to this sign-in.
     */
    class AuthSignIn(private val isShowPage: Boolean, private val context: Context?, private val accountClient: OldAccountClient, private val traceId: String) :
        (AcCallback<Any>) -> Unit{
        override fun invoke(innerCallback: AcCallback<Any>) {
            initAccountSdk(accountClient, isShowPage)
            AccountAgent.reqSignInAccount(context, "", wrapCallback(innerCallback, accountClient, traceId, "REQUEST_AUTH_SIGN_IN"))
        }
    }

    /**
     * The param argument is never read.
     */
    override fun loginWithParam(context: Context?, isShowPage: Boolean, param: AcLoginParam?, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        AcLogUtil.i(TAG, "not support login with param, just common login")
        // 不支持带参数登录，按普通登录处理
        this.login(context, isShowPage, callback)
    }

    override fun refreshToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        val traceId: String = AcTraceHelper.createTraceId()
        scheduler.executeAsync(
            "REQUEST_REFRESH_TOKEN", traceId, callback,
            RefreshTokenAction(traceId, this@OldAccountClient)
        )
    }

    /**
     * Checks run in a fixed order: the app must be in the foreground, then the user must be logged
     * in. Only then does it re-init the SDK with the page hidden and ask for sign-in again, so a
     * refresh never shows a login page.
     */
    class RefreshTokenAction(private val traceId: String, private val accountClient: OldAccountClient) : (AcCallback<Any>) -> Unit {
        override fun invoke(callback: AcCallback<Any>) {
            if (!AcProcessForegroundMonitor.getInstance().isForeground) {
                AcLogUtil.e(TAG, "refreshToken failed, app is in background，traceId: " + traceId)
                callback.call(
                    AcApiResponse<AcAccountToken?>(
                        ResponseEnum.ERROR_JUMP_IN_BACKGROUND.getCode(),
                        "Can't refresh token in background"
                    )
                )
                return
            }
            val isLogin: Boolean = AccountAgent.isLogin(accountClient.context, "")
            AcLogUtil.i(TAG, "refreshToken, isLogin? " + isLogin + "，traceId: " + traceId)
            if (!isLogin) {
                callback.call(
                    AcApiResponse<AcAccountToken?>(
                        ResponseEnum.ERROR_NOT_AUTH.getCode(),
                        ResponseEnum.ERROR_NOT_AUTH.remark
                    )
                )
            } else {
                initAccountSdk(accountClient, false)
                AccountAgent.reqSignInAccount(
                    accountClient.context,
                    "",
                    wrapCallback(callback, accountClient, traceId, "REQUEST_REFRESH_TOKEN")
                )
            }
        }
    }

    /**
     * getAccountToken, getAccountTokenAsync and the older-version login path all share this
     * action. It uses getSignInAccount rather than reqSignInAccount and does no SDK re-init.
     */
    class TokenFetchAction(private val accountClient: OldAccountClient, private val traceId: String): (AcCallback<Any>) -> Unit {
        override fun invoke(callback: AcCallback<Any>) {
            val isLogin: Boolean = AccountAgent.isLogin(accountClient.context, "")
            AcLogUtil.i(TAG, "getAccountTokenAsync, isLogin? " + isLogin + "，traceId: " + traceId)
            if (!isLogin) {
                callback.call(
                    AcApiResponse<AcAccountToken?>(
                        ResponseEnum.ERROR_NOT_AUTH.getCode(),
                        ResponseEnum.ERROR_NOT_AUTH.remark,
                        null
                    )
                )
            } else {
                AccountAgent.getSignInAccount(
                    accountClient.context,
                    "",
                    wrapCallback(callback, accountClient, traceId, "REQUEST_GET_ACCOUNT")
                )
            }
        }
    }

    /**
     * Returns true whatever the base class does with the switch.
     */
    override fun switchEnv(environment: Int, isLog: Boolean?): Boolean {
        super.switchEnv(environment, isLog)
        return true
    }

    /**
     * Gives the config captured by the latest initAccountSdk, or null if no sign-in or refresh has
     * run yet.
     */
    fun getConfig2(): AccountSDKConfig? {
        return sdkConfig
    }
}
