/*
 * Abstract account client that switches the SDK environment and starts token fetches for its
 * subclasses. switchEnv resolves the oversea flag and pushes it to AcOldNetwork and, through
 * applyEnvSwitch, to the optional AccountEnvSwitch class. It then maps the env code onto
 * AccountSDKConfig.ENV and re-initialises AccountAgentClient. Both token getters hand a
 * TokenFetchAction to the scheduler of the shared OldAccountClient instance, each with a fresh
 * trace id.
 */
package com.calnotec

import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.util.AcLogUtil

/**
 * 账号客户端抽象基类。
 * 持有共享上下文 / 日志 TAG，提供环境切换与 token 获取的公共调用入口。
 */
abstract class BaseAccountClient(
    val context: android.content.Context
) : com.platform.usercenter.account.ams.clients.IAcAccountClient {

    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    val logTag: String = javaClass.simpleName

    override fun switchEnv(envCode: Int, isOverseaOp: Boolean?): Boolean {
        val isOpOverSea: Boolean
        if (isOverseaOp == null) {
            // With no explicit flag, oversea is true only when isRed, sIsExp and the version code
            // check all hold; any one false gives false.
            isOpOverSea = com.platform.usercenter.tools.device.UCDeviceInfoUtil.isRed(context) &&
                com.platform.usercenter.tools.os.UCRuntimeEnvironment.sIsExp &&
                com.platform.usercenter.tools.ApkInfoHelper.getVersionCode(
                    context,
                    com.platform.usercenter.basic.provider.UCCommonXor8Provider.getPkgnameOpHtXor8()
                ) >= 82800
            AcLogUtil.i(logTag, "set isOverseaOp $isOpOverSea")
            AcOldNetwork.getInstance(context).setDefaultEnv(isOpOverSea)
            applyEnvSwitch(envCode, isOpOverSea)
        } else {
            isOpOverSea = isOverseaOp
            AcOldNetwork.getInstance(context).setDefaultEnv(isOpOverSea)
            applyEnvSwitch(envCode, isOpOverSea)
        }

        // Codes 1 to 4 pick the test, dev or pre environments; any other value, such as 0 or 5,
        // falls back to ENV_RELEASE.
        val realEnv = when (envCode) {
            1 -> com.heytap.usercenter.accountsdk.AccountSDKConfig.ENV.ENV_TEST_1
            2 -> com.heytap.usercenter.accountsdk.AccountSDKConfig.ENV.ENV_TEST_3
            3 -> com.heytap.usercenter.accountsdk.AccountSDKConfig.ENV.ENV_DEV
            4 -> com.heytap.usercenter.accountsdk.AccountSDKConfig.ENV.ENV_PRE
            else -> com.heytap.usercenter.accountsdk.AccountSDKConfig.ENV.ENV_RELEASE
        }
        val sdk = com.heytap.usercenter.accountsdk.AccountAgentClient.get()
        // When the SDK has no config yet, nothing is re-initialised, and only the env flags set
        // above take effect.
        sdk.config?.let { currentConfig ->
            val builder = currentConfig.newBuilder()
            val newConfig = builder.context(context)
                .env(realEnv)
                .setOverseaOp(isOverseaOp)
                .create()
            com.heytap.usercenter.accountsdk.AccountAgentClient.get().init(newConfig)
        }
        AcLogUtil.i(logTag, "switchEnv env: $envCode, realEnv: $realEnv, isOpOverSea: $isOverseaOp")
        // The result is false on every path.
        return false
    }

    final override fun getH5Token(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        AcLogUtil.i(logTag, "getH5Token")
        val client = OldAccountClient.getInstance(context)
        val traceId = AcTraceHelper.createTraceId()
        // Both token getters run the same TokenFetchAction under "REQUEST_GET_ACCOUNT"; the
        // caller's callback is handed to the scheduler rather than called here.
        client.scheduler.executeAsync(
            "REQUEST_GET_ACCOUNT", traceId,
            callback, OldAccountClient.TokenFetchAction(client, traceId)
        )
    }

    final override fun getSdkToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        AcLogUtil.i(logTag, "getSdkToken")
        val client = OldAccountClient.getInstance(context)
        val traceId = AcTraceHelper.createTraceId()
        client.scheduler.executeAsync(
            "REQUEST_GET_ACCOUNT", traceId,
            callback, OldAccountClient.TokenFetchAction(client, traceId)
        )
    }

    /** 通过反射调用 AccountEnvSwitch.setEnv 切换环境；找不到时仅记录日志。 */
    fun applyEnvSwitch(envCode: Int, isOverseaOp: Boolean?) {
        // The class is looked up by name at runtime, so the switch applies only when it is on the
        // classpath; setEnv needs a public no-arg constructor and primitive int and boolean
        // parameters.
        try {
            val envSwitchClass = Class.forName("com.platform.usercenter.env.AccountEnvSwitch")
            envSwitchClass.getMethod("setEnv", Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
                .invoke(envSwitchClass.newInstance(), envCode, isOverseaOp)
        } catch (e: Throwable) {
            // Any failure is logged and swallowed, including a missing class or method, or a null
            // isOverseaOp that cannot fill the primitive boolean.
            AcLogUtil.e(logTag, "find AccountEnvSwitch error! $e")
        }
    }
}
