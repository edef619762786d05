/*
 * Starts the teenage verification flow in the account app and reports the outcome through an
 * AcCallback. startTeenageVerifyForResult runs a blocking "child" upgrade check on a worker
 * thread. Back on the main thread it either reports no network, opens an upgrade guide, or hands
 * off to startAccountOrCallbackNotSupport. That helper launches the account package's teenage
 * action with a Messenger over TeenageAccountBridge's handler. It reports not-supported instead
 * when no activity resolves or the bridge refuses the package. Each branch ends either in a
 * callback or in an activity launch.
 */
package com.platform.usercenter.sdk.teenageauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Messenger

import androidx.annotation.Keep

import com.calnotec.AcPackageInfo
import com.calnotec.TeenageAccountBridge
import com.calnotec.UpgradeCheckApi
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.apis.beans.AcCheckUpgradeRequest
import com.platform.usercenter.account.ams.apis.beans.AcCheckUpgradeResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.constants.AcConstants
import com.platform.usercenter.common.data.AcAppInfo
import com.platform.usercenter.common.net.newnet.AcIdSdkNetManager
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcThreadPoolUtils
import com.platform.usercenter.sdk.AcCheckUpgradeUtil
import com.platform.usercenter.sdk.verifysystembasic.data.AcInnerVerifyResultData

@Keep
public class AcIDTeenageVerifyAgent() : AcITeenageVerifyAgent {
  private companion object {

    private const val TAG = "AcTeenageVerifyAgent"

    /**
     * Builds an error response from the enum's code and remark with a null data payload; T is only
     * a type parameter, so the same helper fits any callback's response type.
     */
    private fun <T> getCallBackResponse(re: ResponseEnum): AcApiResponse<T> {
      return AcApiResponse<T>(code = re.getCode(), msg = re.getRemark(), null)
    }

    /**
     * Launches the teenage action only when at least one activity in the account package matches
     * and TeenageAccountBridge accepts that package. activity supplies the app info and performs
     * the launch, while context, an application context from the caller, is used for the package
     * queries.
     */
    private fun startAccountOrCallbackNotSupport(
      activity: Context, packageParam: String,
      sceneParam: String,
      callBack: AcCallback<AcApiResponse<AcTeenagerVerifyResult>>,
      context: Context
    ) {
      val defApkPackageName = AcPackageInfo.getPackageName(context)
      val teenageActionStr = AcConstants.getTeenageActionStr()
      val intent = Intent(teenageActionStr)
      intent.setPackage(defApkPackageName)
      // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which is what an
      // implicit startActivity call needs in order to resolve.
      val intentList: MutableList<ResolveInfo>? = context.applicationContext.packageManager?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
      if (intentList?.size!! > 0 && ((TeenageAccountBridge.isSupported(context, defApkPackageName)))) {
        AcLogUtil.i(TAG, "startTeenageVerifyForResult apk")
        // The callback is handed to the bridge rather than placed in the intent; the Messenger
        // below wraps the same bridge's handler.
        TeenageAccountBridge.callback = callBack
        val messenger = Messenger(TeenageAccountBridge.handler)
        intent.putExtra(AcConstants.KEY_MESSENGER, messenger)
        intent.putExtra(AcConstants.KEY_SCENE_PARAM, sceneParam)
        intent.putExtra(AcConstants.KEY_PACKAGE_PARAM, packageParam)
        intent.putExtra(AcConstants.getExtraNameAppInfoXor8(), AcAppInfo.toJson(AcAppInfo.getAppInfo(activity)))
        // A non-Activity context, such as an application context, cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK, and Android throws at startActivity in that case.
        if (activity !is Activity) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
          activity.startActivity(intent)
        } catch (e: Exception) {
          // A failed launch becomes a failed-verification callback carrying the exception message,
          // so the caller still gets an answer.
          AcLogUtil.e("ApkInfoUtil", "startAccountApkForTeenage", e)
          val innerVerifyResultData = AcInnerVerifyResultData(AcConstants.TEENAGE_VERIFY_RESULT_CODE_FAILED, e.message)
          callBack.call(
            AcApiResponse<AcTeenagerVerifyResult>(
              code = ResponseEnum.TEENATE_VERIFY_RESULT_CODE_FAILED.getCode(), msg = innerVerifyResultData.msg,
              data = AcTeenagerVerifyResult("")
            )
          )
        }
      } else {
        // Reached when no activity resolves or the bridge refuses the package; the response
        // carries the not-supported code and no data.
        callBack.call(getCallBackResponse(ResponseEnum.TEENATE_APP_VERSION_NOT_SUPPORT))
        AcLogUtil.e(TAG, "not supprot teenage verify")
      }
    }
  }

  /**
   * Both version methods return hard-coded values rather than reading package metadata.
   */
  override fun getVersionCode(): Int {
    return 10408
  }

  override fun getVersionName(): String {
    return "1.4.8"
  }

  /**
   * Upgrade check runs off the main thread, and the outcome is picked on the main thread. Example:
   * with a guide method found and response code -417006, the caller gets
   * DEVICE_NETWORK_NO_AVAILABLE. With a guide method found, a successful response, isNeedUpgrade
   * and valid data, the guide opens and TEENATE_VERIFY_NEED_UPGRADE_GUIDE is reported. Every other
   * case launches the account app.
   */
  override fun startTeenageVerifyForResult(
    context: Context,
    packageParam: String,
    sceneParam: String,
    callBack: AcCallback<AcApiResponse<AcTeenagerVerifyResult>>
  ) {
    AcLogUtil.i(TAG, "startOperateVerify")
    // Application context goes to the network manager and the package queries, while the caller's
    // context is still used for launching, so a non-Activity caller gets the new-task flag.
    val mContext = context.applicationContext;
    AcThreadPoolUtils.runOnWorkerThread {
      // Looked up before the network call; when it is null, the check's result is ignored and the
      // account app is launched directly.
      val intentToMethod = com.platform.usercenter.sdk.AcCheckUpgradeUtil.findIntentUpgradeGuideMethod()
      val serialNo = ""
      val acId = ""
      val netManager = AcIdSdkNetManager.getInstance(mContext)
      // Blocks until the upgrade check returns, which is why this runs on a worker thread.
      val networkResponse = netManager.retrofitCallSync(
        netManager.getAcNetRequestService(UpgradeCheckApi::class.java)
          .checkUpgrade(serialNo, acId, AcCheckUpgradeRequest("child"))
      )
      // Callbacks, the guide and the account app launch all happen on the main thread.
      AcThreadPoolUtils.runOnMainThread {

        if (intentToMethod != null) {
          // -417006 is singled out and reported as no network instead of falling through to the
          // launch like other failed responses.
          if (networkResponse != null && networkResponse.code == -417006) {
            callBack.call(getCallBackResponse(ResponseEnum.DEVICE_NETWORK_NO_AVAILABLE))
            AcLogUtil.e(TAG, "startTeenageVerifyForResult no network")
            return@runOnMainThread
          } else if (networkResponse != null) {
            if (networkResponse.isSuccess() && networkResponse.data != null) {
              val upgradeResponse = networkResponse.data as AcCheckUpgradeResponse
              val isNeedUpgrade = upgradeResponse.isNeedUpgrade()
              val isContainValidData = upgradeResponse.isContainValidData()
              AcLogUtil.d(TAG, "startTeenageVerifyForResult, isNeedUpgrade = $isNeedUpgrade, isContainValidData = $isContainValidData")
              // Both flags must hold: a needed upgrade without valid data still falls through to
              // launching the account app.
              if (isNeedUpgrade && isContainValidData) {
                // Guide opens with the caller's context, not the application context.
                AcCheckUpgradeUtil.intentToUpgradeGuideActivity(intentToMethod, context, upgradeResponse)
                callBack.call(getCallBackResponse(ResponseEnum.TEENATE_VERIFY_NEED_UPGRADE_GUIDE))
                return@runOnMainThread
              }

              startAccountOrCallbackNotSupport(context, packageParam, sceneParam, callBack, mContext)
              return@runOnMainThread
            }
          }
        } else {
          AcLogUtil.w(TAG, "startTeenageVerifyForResult, method is null, not get intent ui.")
          // 方法为空，直接拉起即可
          startAccountOrCallbackNotSupport(context, packageParam, sceneParam, callBack, mContext)
          return@runOnMainThread
        }
        // Reached when the guide method exists but the response is null, unsuccessful or has no
        // data; the flow still tries the account app rather than failing.
        AcLogUtil.w(TAG, "startTeenageVerifyForResult, response error.")
        startAccountOrCallbackNotSupport(context, packageParam, sceneParam, callBack, mContext)
        return@runOnMainThread
      }
    }
  }

}
