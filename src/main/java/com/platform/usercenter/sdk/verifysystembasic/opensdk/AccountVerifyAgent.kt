/*
 * Public entry points that start verification with a forced operation type, either in a separate
 * account app or inside this process. Each method resolves a package name, targets the verify
 * action intent at it, and checks three conditions before choosing a route. If all three pass,
 * ApkInfoUtil.startAccountApk launches that package; otherwise the request goes to
 * VerifyAgent.startVerifyForResult. The two methods differ only in the operateType they write
 * ("VERIFY_TYPE" or "COMPLETE_TYPE") and their log text. These are the same strings
 * SelectVerifyTypeStrategyFactory switches on. Results reach the caller through the supplied
 * Handler on either route.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler

import androidx.annotation.NonNull

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.ConstantProvider
import com.platform.usercenter.tools.log.UCLogUtil

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * @Description 顾客身份验证系统SDK主入口
 * @FileName AccountVerifyAgent
 */
@Keep
object AccountVerifyAgent {

    /**
     * 启动身份验证界面
     * 结果都通过 [Handler] 通知调用方
     *
     * @param activity                  页面的上下文，[Activity] 的引用, Fragment 内部调用 ApplicationContext 或者 ParentActivity
     * @param param                     业务方要求的封装参数
     * @param handler                   业务方自定义的回调[Handler], 此 [Handler] 如果业务在宿主进程， 必须使用
     *                                  (new Handler(Looper.getMainLooper())) 或者 new Handler(Looper.myLooper()) , 并且自行管理 [Handler]
     *                                  释放, [Handler] 建议使用 static 避免内存泄漏
     */
    @JvmStatic
    @JvmOverloads
    @Throws(PackageManager.NameNotFoundException::class)
    fun startOperateVerify(
        @NonNull activity: Context,
        @NonNull param: VerifyBusinessParamConfig,
        @NonNull handler: Handler,
        showPopTip: Boolean? = false,
        verifyBusinessExtraParams: VerifyBusinessExtraParams? = null
    ) {
        UCLogUtil.i("AccountVerifyAgent", "startOperateVerify")
        val pkgName = ApkInfoUtil.getPkgName(activity)
        // setPackage limits intent resolution to pkgName, so the availability check below only
        // considers activities in that package.
        val intentCaptcha = Intent(ConstantProvider.verifyActionStr)
        intentCaptcha.setPackage(pkgName)

        // Evaluation stops at the first failing check, so the meta-info lookup runs only once the
        // intent resolves. Any failed check, or a host that is AC, sends the call to the
        // in-process path instead.
        if (ApkInfoUtil.isIntentAvailable(activity, intentCaptcha) &&
            ApkInfoUtil.checkHasMetaInfo(activity, pkgName) && !ApkInfoUtil.hostIsAc(activity)
        ) {
            UCLogUtil.i("AccountVerifyAgent", "startVerifyForResult apk")
            // The config passed on always carries "VERIFY_TYPE", whatever operateType the caller's
            // param held.
            val newVerifyBusinessParamConfig =
                param.newBuilder().operateType("VERIFY_TYPE")
                    .create()
            // Launches the external package with the rewritten config; showPopTip and the extra
            // params are forwarded unchanged.
            ApkInfoUtil.startAccountApk(
                intentCaptcha,
                activity,
                handler,
                newVerifyBusinessParamConfig,
                showPopTip,
                verifyBusinessExtraParams
            )

        } else {
            // The in-process fallback, reached when any routing check in the condition above
            // fails.
            UCLogUtil.e("AccountVerifyAgent", "startVerifyForResult")
            val newVerifyBusinessParamConfig =
                param.newBuilder().operateType("VERIFY_TYPE")
                    .create()
            // VerifyAgent.startVerifyForResult first calls init(activity, param.isOpen), which
            // initialises the delegate only on its first call, and then hands off to the delegate.
            VerifyAgent.startVerifyForResult(
                activity,
                newVerifyBusinessParamConfig,
                handler,
                showPopTip,
                verifyBusinessExtraParams
            )

        }
    }

    /**
     * 以 COMPLETE_TYPE 操作类型启动验证界面
     * 结果都通过 [Handler] 通知调用方
     *
     * @param activity                  页面的上下文，[Activity] 的引用, Fragment 内部调用 ApplicationContext 或者 ParentActivity
     * @param param                     业务方要求的封装参数
     * @param handler                   业务方自定义的回调[Handler], 此 [Handler] 如果业务在宿主进程， 必须使用
     * (new Handler(Looper.getMainLooper())) 或者 new Handler(Looper.myLooper()) , 并且自行管理 [Handler]
     * 释放, [Handler] 建议使用 static 避免内存泄漏
     */
    @JvmStatic
    @JvmOverloads
    @Throws(PackageManager.NameNotFoundException::class)
    fun startCompleteForResult(
        @NonNull activity: Context,
        @NonNull param: VerifyBusinessParamConfig,
        @NonNull handler: Handler,
        showPopTip: Boolean? = false,
        verifyBusinessExtraParams: VerifyBusinessExtraParams? = null
    ) {
        val pkgName = ApkInfoUtil.getPkgName(activity)
        val intentCaptcha = Intent(ConstantProvider.verifyActionStr)
        // Same targeting as in startOperateVerify, so both entry points route the same way for a
        // given context.
        intentCaptcha.setPackage(pkgName)

        // Same three routing checks as startOperateVerify; only the operation type written below
        // differs.
        if (ApkInfoUtil.isIntentAvailable(activity, intentCaptcha) &&
            ApkInfoUtil.checkHasMetaInfo(activity, pkgName) && !ApkInfoUtil.hostIsAc(activity)
        ) {
            UCLogUtil.i("AccountVerifyAgent", "startCompleteForResult apk")
            // "COMPLETE_TYPE" is the value the strategy factory maps to CompleteStrategy.
            val newVerifyBusinessParamConfig =
                param.newBuilder().operateType("COMPLETE_TYPE")
                    .create()
            ApkInfoUtil.startAccountApk(
                intentCaptcha,
                activity,
                handler,
                newVerifyBusinessParamConfig,
                showPopTip,
                verifyBusinessExtraParams
            )

        } else {
            // Fallback path for completion, taken when any routing check fails.
            UCLogUtil.e("AccountVerifyAgent", "startCompleteForResult")
            val newVerifyBusinessParamConfig =
                param.newBuilder().operateType("COMPLETE_TYPE")
                    .create()
            // Completion shares the verify entry point; the operation type in the rewritten config
            // is the only thing that distinguishes it from a verify request.
            VerifyAgent.startVerifyForResult(
                activity,
                newVerifyBusinessParamConfig,
                handler,
                showPopTip,
                verifyBusinessExtraParams
            )

        }
    }
}
