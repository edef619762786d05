/*
 * Reads the calling app's package name, version name and version code from PackageManager. It
 * packs them, with the SDK version or the device's environment checks, into the beans that account
 * requests carry. In getEnvInfo, each null argument becomes "".
 */
package com.platform.usercenter.common.util

import android.content.Context
import android.content.pm.PackageManager
import com.platform.usercenter.account.ams.apis.beans.AcEnvInfoPkg
import com.platform.usercenter.account.ams.ipc.BasicInfoBean
import envcheck.EnvChecker

/** The calling app's package facts sent with account requests. */
object AcEnvUtil {
    private const val TAG = "AcEnvUtil"

    @JvmStatic
    fun getPkgName(context: Context): String = context.packageName

    @JvmStatic
    fun getPkgVersion(context: Context): String = try {
        // A lookup failure or a null versionName both give "".
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        AcLogUtil.e(TAG, "getPkgVersion error: ${e.message}")
        ""
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getPkgVersionCode(context: Context): Int = try {
        // versionCode is deprecated in favour of longVersionCode; a lookup failure gives 0.
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        AcLogUtil.e(TAG, "getPkgVersionCode error: ${e.message}")
        0
    }

    @JvmStatic
    fun getBasicInfo(context: Context): BasicInfoBean =
        BasicInfoBean(getPkgName(context), getPkgVersion(context), AcAppHelper.getSdkVersionName())

    /** The environment as JSON: app, device, package and its signature, and the device's checks. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getEnvInfo(context: Context, appId: String?, appKey: String?, pkgSign: String?, deviceId: String?): String =
        AcJsonUtils.toJson(
            AcEnvInfoPkg(appId ?: "", deviceId ?: "", getPkgName(context), pkgSign ?: "", EnvChecker.getEnvInfo(context) ?: "")
        )
}
