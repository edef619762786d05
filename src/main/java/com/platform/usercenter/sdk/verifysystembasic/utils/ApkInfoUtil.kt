/*
 * Helpers for launching the account verification screen and answering package questions around it.
 * startAccountApk is the main path. It packs the panel flag, optional extra params as JSON, this
 * app's AppInfo JSON, the verification params and a Messenger around the caller's Handler into the
 * intent, then starts it. If the start throws, a failed result is sent through that Messenger. The
 * other methods pick which candidate package is installed, which package a request is attributed
 * to through the shared mutable reqPkgName, and whether the host is the Ac package.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Messenger

import com.heytap.usercenter.accountsdk.utils.GsonUtil
import com.platform.usercenter.common.business.AppInfo
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.log.UCLogUtil

object ApkInfoUtil {

    /**
     * Callers set this to attribute requests to another package; while it is empty,
     * getBusinessPkgName falls back to the context's own package.
     */
    @JvmStatic
    var reqPkgName :String = "";

    @Throws(PackageManager.NameNotFoundException::class)
    fun checkHasMetaInfo(context: Context, pkgName: String): Boolean {
        // An unknown package throws NameNotFoundException to the caller. A package without a
        // meta-data bundle, or without the key, yields false.
        val mApplicationInfo = context.getPackageManager().getApplicationInfo(
            pkgName,
            PackageManager.GET_META_DATA
        )
        val verifySdkEnable: Boolean = mApplicationInfo.metaData?.getBoolean(
            "verify_sdk_enable",
            false
        ) ?: false
        UCLogUtil.i("verifySdkEnable=$verifySdkEnable")
        return verifySdkEnable
    }

    /**
     * 获取AppInfo数据类
     *
     * @return 包含当前应用信息的数据类对象
     */
    fun getAppInfo(context: Context, callOutData: String?): AppInfo {
        // Only the calling context's own package name and version code are filled in.
        val appInfo: AppInfo = AppInfo()
        appInfo.packageName = context.packageName
        appInfo.appVersion = ApkInfoHelper.getVersionCode(
            context, context.packageName
        )
        return appInfo
    }

    fun getBusinessPkgName(context: Context): String {
        return if (reqPkgName.length == 0) {
            context.packageName
        } else {
            reqPkgName
        }
    }

    fun getPkgName(activity: Context): String {
        // Candidates are checked in this fixed order and the first installed one wins. If none of
        // the six is installed, the result is an empty string.
        return if (ApkInfoHelper.hasAPK(
                activity.applicationContext,
                ConstantProvider.ACPackageName
            )
        ) {
            ConstantProvider.ACPackageName
        } else if (ApkInfoHelper.hasAPK(
                activity.applicationContext,
                ConstantProvider.packageNameNewUserCenterXor8
            )
        ) {
            ConstantProvider.packageNameNewUserCenterXor8
        } else if (ApkInfoHelper.hasAPK(
                activity.applicationContext,
                ConstantProvider.HTPackageName
            )
        ) {
            ConstantProvider.HTPackageName
        } else if (ApkInfoHelper.hasAPK(
                activity.applicationContext, ConstantProvider.greenPackageName
            )
        ) {
            ConstantProvider.greenPackageName
        } else if (ApkInfoHelper.hasAPK(
                activity.applicationContext, ConstantProvider.redPackageName
            )
        ) {
            ConstantProvider.redPackageName
        } else if (ApkInfoHelper.hasAPK(
                activity.applicationContext,
                ConstantProvider.OPPackageName
            )
        ) {
            ConstantProvider.OPPackageName
        } else {
            ""
        }
    }

    /**
     * 根据宿主的包名，返回当前拉起模块的产品标识
     */
    fun getProductStr(context: Context): String {
        // The product tag depends only on hostIsAc: UC_VIP inside the Ac host, ACCOUNT_VERIFY in
        // any other app.
        return if (hostIsAc(context)) {
            "UC_VIP"
        } else {
            //接入方
            "ACCOUNT_VERIFY"
        }
    }

    /**
     * 判断宿主是否是Ac
     */
    fun hostIsAc(context: Context): Boolean {
        return ApkInfoHelper.getPackageName(context) == ApkInfoHelper.getUcAcPackage(context)
    }

    fun isIntentAvailable(context: Context, intent: Intent): Boolean {
        // Only activities that match with the default category are counted, which is what
        // startActivity needs to resolve an implicit intent.
        val packageManager: PackageManager? = context.getApplicationContext().getPackageManager()
        val resolveInfo = packageManager?.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        return resolveInfo?.size!! > 0
    }

    fun startAccountApk(
        intent: Intent,
        activity: Context,
        handler: Handler,
        param: VerifyBusinessParamConfig,
        isPanel: Boolean? = false,
        extraParams: VerifyBusinessExtraParams? = null
    ) {
        // Same key that VerifySysWebExtActivity reads as KEY_PANEL to choose panel or full-screen
        // mode.
        intent.putExtra("key_is_panel", isPanel)
        extraParams?.let {
            intent.putExtra(
                "key_extra_params",
                GsonUtil.toJson(extraParams)
            )
        }
        // The extra's key name is decoded at runtime by ConstantProvider.
        intent.putExtra(
            ConstantProvider.extraNameAppInfoXor8,
            AppInfo.toJson(getAppInfo(activity, ""))
        )
        intent.putExtra("key_verify_param", param)

        // The Messenger wraps the caller's Handler, so the launched screen can post results back
        // to that Handler's thread.
        val messenger: Messenger = Messenger(handler) //用于"回传数据"
        intent.putExtra("key_messenger", messenger)
        // Starting an activity from a non-Activity context requires a new task, otherwise
        // startActivity throws.
        if (activity is Activity == false) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // If the start fails, for example because nothing resolves the intent, the caller still
        // receives a failed result. It carries the exception message and the request's businessId,
        // requestCode and operateType, and is sent through the same Messenger.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            UCLogUtil.e("ApkInfoUtil", e)
            SendMsgUtil.sendVerifyResultMessage(
                messenger,
                InnerVerifyResultData(
                    "VERIFY_RESULT_CODE_FAILED",
                    e.message
                ), param.businessId, param.requestCode, param.operateType
            )
        }
    }
}
