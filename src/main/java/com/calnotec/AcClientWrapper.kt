/*
 * Routes each IAcAccountClient call to one of three backing clients, chosen again on every call.
 * Every public method hands its work to dispatch, which picks the guest client when either account
 * API reports a guest, the lazily built opClient when AmsBinderProvider finds its provider, and
 * otherwise the OldAccountClient singleton. Before falling back to that singleton it may try once
 * to load and register an opAgent by reflection. Asynchronous methods pass their callback straight
 * through, while synchronous ones copy the chosen client's result into a local before returning
 * it. The only state kept between calls is opAgent and the two lazy clients.
 */
package com.calnotec

import android.content.Context
import com.heytap.usercenter.accountsdk.AccountAgent
import com.platform.usercenter.account.ams.AcAccountConfig
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.constants.AcConstants
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.tools.os.UCRuntimeEnvironment

/**
 * appId is the key for AcAccountManager.getConfig, which supplies both the request timeout and the
 * isOpHeytap flag.
 */
class AcClientWrapper(internal val context: Context, internal val appId: String) : IAcAccountClient {

    /**
     * Both clients are built on first use, so a device that never takes a branch never creates its
     * client.
     */
    private val guestClient by lazy(DefaultInstanceFactory)
    private val opClient by lazy(ClientInstanceFactory(this))
    /**
     * Stays null after a failed load, so the next dispatch tries again; once set, later calls skip
     * the load.
     */
    private var opAgent: com.heytap.usercenter.accountsdk.AccountAgentInterface? = null

    /**
     * Calls exactly one of onError or onNext, before it returns, which the synchronous getters
     * below rely on to read their local result.
     */
    private fun dispatch(onError: (Int, String) -> Unit, onNext: (IAcAccountClient) -> Unit) {
        if (AcAccountManager.isGuest() || AccountAgent.isGuest(null)) {
            onNext.invoke(guestClient)
        } else {
            if (AmsBinderProvider.isProviderExist(context)) {
                onNext.invoke(opClient)
            } else {
                // The load runs only when no agent is held and both install checks pass; if either
                // check fails, control still falls through to OldAccountClient.
                if (opAgent == null && AcPackageInfo.isOpAccountInstalled()) {
                    if (AcPackageInfo.isAppInstalled(context, AcConstants.PACKAGE_NAME_OPS_ACCOUNT)) {
                        AcLogUtil.i("AcClientWrapper", "try to init opAgent")
                        // A failed load is the only path that reports an error instead of handing
                        // over a client.
                        if (!doLoadOpAgent()) {
                            onError.invoke(ResponseEnum.ERROR_GET_OP_AGENT_ERROR.code, ResponseEnum.ERROR_GET_OP_AGENT_ERROR.remark)
                            return
                        }
                    }
                }
                val config = AcAccountManager.getConfig(appId)
                // The shared singleton's timeout is overwritten on every fallback call, using the
                // default when no config is registered for appId.
                OldAccountClient.getInstance(context).scheduler.timeout = config?.timeout ?: AcAccountConfig.DEFAULT_REQ_TIMEOUT
                onNext.invoke(OldAccountClient.getInstance(context))
            }
        }
    }

    override fun getAccountInfo(callback: AcCallback<AcApiResponse<AcAccountInfo>>) {
        dispatch(
            onError = { code, msg -> callback.call(AcApiResponse(code, msg)) },
            onNext = { client ->
                client.getAccountInfo(callback)
            }
        )
    }

    override fun getAccountToken(): AcApiResponse<AcAccountToken> {
        // The unknown-client error is only the starting value; whichever branch dispatch takes
        // replaces it, e.g. a failed agent load yields ERROR_GET_OP_AGENT_ERROR.
        return ResponseEnum.ERROR_UNKNOWN_CLIENT_ERROR.let {
            var response: AcApiResponse<AcAccountToken> = AcApiResponse(it.code, it.remark)
            dispatch(
                onError = { code, msg -> response = AcApiResponse(code, msg) },
                onNext = { client -> response = client.accountToken }
            )
            response
        }
    }

    override fun getAccountTokenAsync(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        dispatch(
            onError = { code, msg -> callback.call(AcApiResponse(code, msg)) },
            onNext = { client ->
                client.getAccountTokenAsync(callback)
            }
        )
    }

    override fun getH5Token(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        dispatch(
            onError = { code, msg -> callback.call(AcApiResponse(code, msg)) },
            onNext = { client ->
                client.getH5Token(callback)
            }
        )
    }

    override fun getId(): AcApiResponse<String> {
        return ResponseEnum.ERROR_UNKNOWN_CLIENT_ERROR.let {
            var response: AcApiResponse<String> = AcApiResponse(it.code, it.remark)
            dispatch(
                onError = { code, msg -> response = AcApiResponse(code, msg) },
                onNext = { client -> response = client.id }
            )
            response
        }
    }

    override fun getSdkToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        dispatch(
            onError = { code, msg -> callback.call(AcApiResponse(code, msg)) },
            onNext = { client ->
                client.getSdkToken(callback)
            }
        )
    }

    override fun isTokenExist(): Boolean {
        // Errors are folded into false, so callers cannot tell a missing token from a dispatch
        // failure.
        var response = false
        dispatch(
            onError = { _, _ -> response = false },
            onNext = { client -> response = client.isTokenExist }
        )
        return response
    }

    override fun login(context: Context, isShowPage: Boolean, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        dispatch(
            onError = { code, msg -> callback.call(AcApiResponse(code, msg)) },
            onNext = { client ->
                client.login(context, isShowPage, callback)
            }
        )
    }

    override fun loginWithParam(context: Context, isShowPage: Boolean, request: AcLoginParam?, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        dispatch(
            onError = { code, msg -> callback.call(AcApiResponse(code, msg)) },
            onNext = { client ->
                client.loginWithParam(context, isShowPage, request, callback)
            }
        )
    }

    override fun refreshToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        dispatch(
            onError = { code, msg -> callback.call(AcApiResponse(code, msg)) },
            onNext = { client ->
                client.refreshToken(callback)
            }
        )
    }

    override fun switchEnv(env: Int, isOpOverSea: Boolean?): Boolean {
        // Error details are dropped and the method returns false.
        var response = false
        dispatch(
            onError = { _, _ -> },
            onNext = { client ->
                response = client.switchEnv(env, isOpOverSea)
            }
        )
        return response
    }

    /**
     * Returns false on any Throwable, including a missing class or a failed cast, and logs it.
     */
    private fun doLoadOpAgent(): Boolean {
        val config = AcAccountManager.getConfig(appId)
        val isFromHt = config != null && config.isOpHeytap
        // Initialised with the context ahead of the sIsExp check below.
        UCRuntimeEnvironment.init(context)
        AcLogUtil.i("AcClientWrapper", "initOpAgent，try to initial opAgent, isHt? $isFromHt")
        return try {
            var agentInterface: com.heytap.usercenter.accountsdk.AccountAgentInterface
            // With isFromHt true the Boolean constructor receives false; with sIsExp true and no
            // config, isFromHt is false and it receives true; otherwise the no-argument
            // constructor is used.
            if (UCRuntimeEnvironment.sIsExp || isFromHt) {
                AcLogUtil.i("AcClientWrapper", "initOpAgent，try to init opAccount")
                val wrapper = Class.forName("com.platform.usercenter.diff.open.SDKAccountAgentWrapper")
                agentInterface = wrapper.getConstructor(Boolean::class.javaPrimitiveType).newInstance(!isFromHt) as com.heytap.usercenter.accountsdk.AccountAgentInterface
            } else {
                AcLogUtil.i("AcClientWrapper", "initOpAgent，try to init opOwn")
                agentInterface = Class.forName("com.platform.usercenter.diff.open.SDKAccountAgentWrapper").newInstance() as com.heytap.usercenter.accountsdk.AccountAgentInterface
            }
            // opAgent is assigned before register, so if register throws, the agent is still held
            // and later calls skip reloading even though this call returns false.
            this.opAgent = agentInterface
            AccountAgent.register(context, agentInterface)
            true
        } catch (e: Throwable) {
            AcLogUtil.e("AcClientWrapper", "find opAgent error! $e")
            false
        }
    }

}
