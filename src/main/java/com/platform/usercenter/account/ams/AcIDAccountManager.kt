/*
 * Singleton AcIAccountManager that routes account operations to the AccountAgent SDK and related
 * helpers. init keeps the first application context it receives, sets up AccountAgentClient on the
 * main thread and stores the config. getAccountLoginStatus, getClient and refreshOldToken all read
 * that context, so init must run first. Logout callbacks sit in a list shared through
 * AcIDAccountOperateReceiver, and old-token refresh is handed to a scheduler with a fresh trace
 * id.
 */
package com.platform.usercenter.account.ams

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.calnotec.AccountStatusProvider
import com.calnotec.AcClientWrapper
import com.calnotec.AcOldNetwork
import com.calnotec.OldAccountClient
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AccountSDKConfig
import com.heytap.usercenter.accountsdk.helper.AccountHelper
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.broadcast.AcIDAccountOperateReceiver
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.constants.AccountLoginStatus
import com.platform.usercenter.common.util.AcAppHelper
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcThreadPoolUtils

@Keep
class AcIDAccountManager : AcIAccountManager() {
    /**
     * Replaced on every init call, so it holds whichever config was passed most recently.
     */
    private var idConfig: AcAccountConfig? = null
    /**
     * Written only once, by the first init; later calls keep the original application context.
     */
    private var appContext: Context? = null

    /**
     * A nested object holds the single instance, which is created on first access; getInstance
     * always returns it.
     */
    object InstanceHolder {
        @JvmField
        val instance = AcIDAccountManager()
    }

    companion object {
        private const val TAG = "AcIDAccountManager"

        @JvmStatic
        fun getInstance() = InstanceHolder.instance
    }

    override fun init(context: Context, config: AcAccountConfig) {
        // Only the first call runs initInMain, so the timeout from a later config never applies.
        if (appContext == null) {
            val applicationContext = context.applicationContext
            appContext = applicationContext
            initInMain(applicationContext, config.timeout)
        }

        idConfig = config

        AcAppHelper.init(appContext!!)

        // Set on every init call, including repeated ones, unlike the one-time context setup
        // above.
        AcOldNetwork.needsInit = true

        AcLogUtil.i(TAG, "init by appId: \${config.appId}")
    }

    private fun initInMain(context: Context, timeout: Long) {
        // The main-thread block below ends with it.submit(null), which is what this blocking call,
        // bounded by the config timeout, appears to wait for.
        AcThreadPoolUtils.runInBlock(timeout) {
            AcLogUtil.i(TAG, "ready to init in main thread")
            AcThreadPoolUtils.runOnMainThread {
                // 仅在AccountAgentClient未初始化时于主线程初始化
                if (AccountAgentClient.get().config == null) {
                    val accountSDKConfig = AccountSDKConfig.Builder().context(context).create()
                    AccountAgentClient.get().init(accountSDKConfig)
                }
                AcLogUtil.i(TAG, "init in main thread finish")
                // Submitted after the agent init check so the waiting caller resumes only once
                // that work is done.
                it.submit(null)
            }
        }
    }

    override fun getVersionCode(): Int {
        return 10408
    }

    override fun getVersionName(): String {
        return "1.4.8"
    }

    fun getConfig(): AcAccountConfig? {
        //init()初始化AMS前调用，返回可能为空
        return idConfig
    }

    override fun getAccountSettingIntent(context: Context): Intent? {
        return AccountHelper.getUserCenterIntent(context)
    }

    override fun isOpen(): Boolean {
        return false
    }

    override fun getAccountLoginStatus(): AccountLoginStatus {
        // Throws NullPointerException if init has not set appContext.
        val status = AccountStatusProvider.getLoginStatus(appContext!!)
        AcLogUtil.i(TAG, "getAccountLoginStatus $status")

        // A provider status of 1 maps to LOGIN and 2 to LOGOUT; any other value falls back to
        // asking AccountAgent directly.
        return if (status == 1) {
            AccountLoginStatus.LOGIN
        } else if (status == 2) {
            AccountLoginStatus.LOGOUT
        } else {
            if (AccountAgent.isLogin(appContext, "")) {
                AccountLoginStatus.LOGIN
            } else {
                AccountLoginStatus.LOGOUT
            }
        }
    }

    /**
     * Unlike the other methods, this one raises a descriptive IllegalStateException rather than a
     * NullPointerException when init has not run.
     */
    override fun getClient(pkgName: String): IAcAccountClient {
        //防止还未初始化就调用了ams
        return AcClientWrapper(appContext ?: throw IllegalStateException("Please init context first!"), pkgName)
    }

    override fun registerLogoutCallback(callback: ILogoutCallback) {
        AcLogUtil.i(TAG, "registerLogoutCallback")
        // The list is shared through the receiver, so unregistering needs the same callback
        // instance.
        AcIDAccountOperateReceiver.logoutCallbacks.add(callback)
    }

    override fun unregisterLogoutCallback(callback: ILogoutCallback) {
        AcLogUtil.i(TAG, "unregisterLogoutCallback")
        AcIDAccountOperateReceiver.logoutCallbacks.remove(callback)
    }

    @Deprecated("")
    override fun getOldToken(context: Context): String? {
        AcLogUtil.i(TAG, "getOldToken")
        return AccountAgent.getToken(context, "")
    }

    @Deprecated("")
    override fun refreshOldToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        AcLogUtil.i(TAG, "refreshOldToken")
        val client = OldAccountClient.getInstance(appContext!!)
        // One trace id goes to both the scheduler and the action, so both sides of the request are
        // tagged with the same id.
        val traceId = AcTraceHelper.createTraceId()
        client.scheduler.executeAsync(
            "REQUEST_REFRESH_TOKEN",
            traceId,
            callback,
            OldAccountClient.RefreshTokenAction(traceId, client)
        )
    }
}
