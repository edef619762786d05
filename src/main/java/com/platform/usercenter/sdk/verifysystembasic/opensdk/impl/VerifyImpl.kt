/*
 * Prepares and launches the verification screens. init builds a default VerifySdkConfig when none
 * is set, optionally configures OpenSdkClient, and passes server and static H5 URLs to
 * VerifySystemAppInject. Each start method first stores a device id in AuthenticateUtil and
 * rebuilds the web bridge through initUws. It then launches an activity whose results come back
 * through a Messenger wrapping the caller's Handler. startVerifyForResult reads VerifySdkClient's
 * config when param.isOpen is set, so init has to have set that config first.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Messenger
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import com.platform.usercenter.BaseApp
import com.platform.usercenter.ac.env.AccountUrlProvider
import com.platform.usercenter.basic.provider.UCCommonXor8Provider
import com.platform.usercenter.bizuws.BizUwsAgent
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject
import com.platform.usercenter.sdk.verifysystembasic.open.OpenSdkClient
import com.platform.usercenter.sdk.verifysystembasic.open.OpenSdkConfig
import com.platform.usercenter.sdk.verifysystembasic.open.VerifySdkClient
import com.platform.usercenter.sdk.verifysystembasic.open.VerifySdkConfig
import com.platform.usercenter.sdk.verifysystembasic.static_.UwsAccountServiceImpl
import com.platform.usercenter.sdk.verifysystembasic.static_.UwsBasicInfoServiceImpl
import com.platform.usercenter.sdk.verifysystembasic.static_.UwsGetTokenInterceptorImpl
import com.platform.usercenter.sdk.verifysystembasic.static_.UwsHeaderInterceptorImpl
import com.platform.usercenter.sdk.verifysystembasic.static_.UwsLogInterceptorImpl
import com.platform.usercenter.sdk.verifysystembasic.static_.UwsStatisticServiceImpl
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.usercenter.sdk.verifysystembasic.webview.interceptors.VerifyPermissionInterceptor
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.env.EnvConstantManager
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.UCRuntimeEnvironment
import com.platform.usercenter.uws.UwsAgent
import java.util.UUID

/**
 * Holds no state of its own; all configuration lives in VerifySdkClient, OpenSdkClient,
 * AuthenticateUtil and the uws agents.
 */
class VerifyImpl : VerifyAgentInterface {

    /**
     * Starts the uws bridge with the verify pages' services and registers the JS API interceptors
     * on a fresh web agent; every verify start calls this, so the header service and interceptor
     * carry the device id of that call, and the statistic service a session id made for it.
     */
    private fun initUws(context: Context, deviceId: String) {
        val productStr = ApkInfoUtil.getProductStr(context)
        UwsAgent.Builder(context).setProductId(productStr)
                .setAccountService(UwsAccountServiceImpl())
                .setBasicInfoService(UwsBasicInfoServiceImpl(deviceId))
                .setStatisticService(UwsStatisticServiceImpl(UUID.randomUUID().toString()))
                .create()
        BizUwsAgent.Builder(context, productStr)
                .addJsApiInterceptor(UwsGetTokenInterceptorImpl())
                .addJsApiInterceptor(UwsHeaderInterceptorImpl(deviceId))
                .addJsApiInterceptor(UwsLogInterceptorImpl())
                .addJsApiInterceptor(VerifyPermissionInterceptor())
                .build()
    }

    override fun init(context: Context) {
        // Only the application context reaches BaseApp and VerifySystemAppInject, so they keep no
        // reference to a passed Activity.
        val appContext = context.applicationContext
        BaseApp.init(appContext)

        // A config set earlier by the host is kept; a default is built from the runtime
        // environment only when none exists.
        if (VerifySdkClient.get().verifySdkConfig == null) {
            // True only when isRed holds, the runtime is exp, and the version code for the package
            // name from UCCommonXor8Provider is at least 82800; for example, version 82799 gives
            // false.
            val isOP = UCDeviceInfoUtil.isRed(context)
                    && UCRuntimeEnvironment.sIsExp && ApkInfoHelper.getVersionCode(context, UCCommonXor8Provider.getPkgnameOpHtXor8()) >= 82800
            UCLogUtil.i("VerifyImpl", "config is null isOP = $isOP")
            VerifySdkClient.get().init(VerifySdkConfig.Builder()
                    .isExp(UCRuntimeEnvironment.sIsExp)
                    .isOverseaOp(isOP)
                    .create())
        }
        val verifySdkConfig = VerifySdkClient.get().verifySdkConfig
        // Open mode copies brand, region and exp into OpenSdkClient; otherwise OpenSdkClient is
        // not touched here.
        if (verifySdkConfig.isOpen) {
            UCLogUtil.i("VerifyImpl", "config is open")
            OpenSdkClient.get().init(OpenSdkConfig.Builder().curBrand(verifySdkConfig.curBrand).curRegion(verifySdkConfig.curRegion)
                    .isExp(verifySdkConfig.isExp)
                    .isOpen(verifySdkConfig.isOpen)
                    .create())
        }
        val env = EnvConstantManager.getInstance().ENV()
        // Server and web URLs come from the same env value, while opUrl and exp pick the variant;
        // serverUrl and h5StaticUrl then go to VerifySystemAppInject.
        val accountUrlProvider = AccountUrlProvider.Builder()
                .opUrl(verifySdkConfig.isOverseaOp)
                .serverUrl(env)
                .webUrl(env)
                .exp(verifySdkConfig.isExp)
                .create()
        UCLogUtil.i("VerifyImpl", "env = $env isExp = ${verifySdkConfig.isExp}")
        VerifySystemAppInject.init(appContext,
                accountUrlProvider.serverUrl,
                accountUrlProvider.h5StaticUrl,
                EnvConstantManager.getInstance().DEBUG())
    }

    override fun startTeenageVerifyForResult(activity: Context, app: String, scene: String, processToken: String, handler: Handler) {
        // Resets the shared device id so a value left by an earlier startVerifyForResult does not
        // reach initUws.
        AuthenticateUtil.deviceId = ""
        initUws(activity, AuthenticateUtil.deviceId.toString())
        val intent = Intent(activity, TeenageAuthActivity::class.java)
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; the recents
        // exclusion keeps that task out of the recent apps list.
        if (activity !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Added rather than assigned, so the flags set above survive; an existing instance in the
        // task has the activities above it finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("KEY_SCENE_PARAM", scene)
        intent.putExtra("KEY_PACKAGE_PARAM", app)
        intent.putExtra("KEY_PROCESS_TOKEN_PARAM", processToken)
        // The screen replies through this Messenger, which delivers its messages to the caller's
        // Handler.
        intent.putExtra("key_messenger", Messenger(handler))
        activity.startActivity(intent)
    }

    override fun startVerifyForResult(activity: Context, param: VerifyBusinessParamConfig, handler: Handler, isPanel: Boolean?, params: VerifyBusinessExtraParams?) {
        // When params is null the stored id is null, and toString() then passes the text "null" to
        // initUws.
        AuthenticateUtil.deviceId = params?.deviceId
        initUws(activity, AuthenticateUtil.deviceId.toString())
        // Per-call open settings replace those from init, and the URLs are rebuilt with
        // param.isExp while isOverseaOp still comes from the global config.
        if (param.isOpen) {
            UCLogUtil.i("startVerifyForResult#isOpen=" + param.isOpen)
            OpenSdkClient.get().init(OpenSdkConfig.Builder().curBrand(param.curBrand)
                    .curRegion(param.curRegion)
                    .isExp(param.isExp)
                    .isOpen(param.isOpen)
                    .create())
            val verifySdkConfig = VerifySdkClient.get().verifySdkConfig
            val env = EnvConstantManager.getInstance().ENV()
            val accountUrlProvider = AccountUrlProvider.Builder()
                    .opUrl(verifySdkConfig.isOverseaOp)
                    .serverUrl(env)
                    .webUrl(env)
                    .exp(param.isExp)
                    .create()
            VerifySystemAppInject.init(activity.applicationContext,
                    accountUrlProvider.serverUrl, accountUrlProvider.h5StaticUrl, EnvConstantManager.getInstance().DEBUG())
        }
        val intent = Intent(activity, VerifySystemBasicMainActivity::class.java)
        if (activity !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("key_is_panel", isPanel)
        intent.putExtra("key_verify_param", param)
        if (params != null) {
            // Extra params travel as a JSON string, and the key is absent when params is null.
            intent.putExtra("key_extra_params", GsonUtil.toJson(params))
        }
        intent.putExtra("key_messenger", Messenger(handler))
        activity.startActivity(intent)
    }
}
