/*
 * Starts the general verification flow in the account app and reports results through
 * VerifySysCallBack as AcVerifyResultData tagged with the request's businessId.
 * startVerifyForResult runs a blocking "normal" upgrade check keyed by the param's appId and mk on
 * a worker thread. Back on the main thread it reports no network, opens an upgrade guide, or calls
 * startAccountOrCallbackNotSupport. That helper stores the callback and param on
 * VerifyAccountBridge and packs the param into a VerifyBusinessParamConfig extra. It then launches
 * the verify action with a Messenger over the bridge handler, or reports not-supported.
 */
package com.platform.usercenter.sdk.verifysystembasic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Messenger

import androidx.annotation.Keep

import com.calnotec.AcPackageInfo
import com.calnotec.UpgradeCheckApi
import com.calnotec.VerifyAccountBridge
import com.platform.usercenter.account.ams.apis.beans.AcCheckUpgradeRequest
import com.platform.usercenter.account.ams.apis.beans.AcCheckUpgradeResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.constants.AcConstants
import com.platform.usercenter.common.data.AcAppInfo
import com.platform.usercenter.common.net.newnet.AcIdSdkNetManager
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcThreadPoolUtils
import com.platform.usercenter.sdk.AcCheckUpgradeUtil
import com.platform.usercenter.sdk.verifysystembasic.callback.VerifySysCallBack
import com.platform.usercenter.sdk.verifysystembasic.data.AcInnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.AcVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyParam

@Keep
class AcIDVerifyAgent : AcIVerifyAgent {
  private companion object {

    private const val TAG = "AcVerifyAgent"

    /**
     * Error results from here carry code, remark and businessId only; requestCode is not set,
     * unlike the launch-failure results below, which include it.
     */
    private fun getResultCode(re: ResponseEnum, businessId: String): AcVerifyResultData {
      val result = AcVerifyResultData()
      result.setCode(re.getCode())
      result.setMsg(re.getRemark())
      result.setBusinessId(businessId)
      return result
    }

    /**
     * Launches only when the verify action resolves inside the account package and
     * VerifyAccountBridge supports that package; otherwise it reports
     * VERIFY_APP_VERSION_NOT_SUPPORT.
     */
    private fun startAccountOrCallbackNotSupport(
      activity: Activity, param: VerifyParam, callBack: VerifySysCallBack,
      context: Context
    ) {
      val defApkPackageName = AcPackageInfo.getPackageName(context)
      val verifyActionStr = AcConstants.getVerifyActionStr()
      val intent = Intent(verifyActionStr)
      intent.setPackage(defApkPackageName)
      val intentList: MutableList<ResolveInfo>? = context.applicationContext.packageManager?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
      if (intentList?.size!! > 0 && VerifyAccountBridge.isSupported(context, defApkPackageName)) {
        AcLogUtil.i(TAG, "startAccountApk")
        // Both callback and param are handed to the bridge before the launch, while the intent
        // also carries the param fields through the config built below.
        VerifyAccountBridge.callback = callBack
        VerifyAccountBridge.param = param
        intent.putExtra(AcConstants.getExtraNameAppInfoXor8(), AcAppInfo.toJson(AcAppInfo.getAppInfo(activity)))
        // Mk and Ms travel as bizk and bizs; the object returned by create() is the extra.
        intent.putExtra(
          AcConstants.KEY_VERIFY_PARAM, VerifyBusinessParamConfig.Builder().addUserToken(param.getUserToken()).bizk(param.getMk()).bizs(param.getMs())
            .businessId(param.getBusinessId()).appId(param.getAppId()).processToken(param.getProcessToken()).ssoId(param.getSsoId())
            .requestCode(param.getRequestCode()).operateType(param.getOperateType()).create()
        )
        val messenger = Messenger(VerifyAccountBridge.handler)

        intent.putExtra(AcConstants.KEY_MESSENGER, messenger)
        // This extra uses a literal key string, unlike the AcConstants keys used for the other
        // extras.
        intent.putExtra("KEY_EXTRA_CALLBACK_SENSE", param.getExtraCallbackScene())
        // The parameter is declared as Activity, so this branch never runs.
        if (activity !is Activity) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
          activity.startActivity(intent)
        } catch (e: Exception) {
          // Failure code depends on operateType: "VERIFY_TYPE" in any letter case, e.g.
          // "verify_type", gives VERIFY_RESULT_CODE_FAILED. Any other value, null included, gives
          // COMPLETE_RESULT_CODE_FAILED. Both results keep businessId and requestCode and carry
          // the exception message.
          AcLogUtil.e("ApkInfoUtil", "startAccountApk", e)
          val innerVerifyResultData = AcInnerVerifyResultData(AcConstants.VERIFY_RESULT_CODE_FAILED, e.message)
          val businessId = param.getBusinessId()
          val requestCode = param.getRequestCode()
          val operateType = param.getOperateType()
          callBack.callBack(
            if ("VERIFY_TYPE".equals(operateType, ignoreCase = true)) {
              AcVerifyResultData(ResponseEnum.VERIFY_RESULT_CODE_FAILED.getCode(), innerVerifyResultData.msg, null, businessId, requestCode)
            } else {
              AcVerifyResultData(
                ResponseEnum.COMPLETE_RESULT_CODE_FAILED.getCode(), innerVerifyResultData.msg,
                null, businessId, requestCode
              )
            }
          )
        }
      } else {
        // Reached when no activity resolves or the bridge refuses the package.
        val result = getResultCode(ResponseEnum.VERIFY_APP_VERSION_NOT_SUPPORT, param.getBusinessId())
        callBack.callBack(result)
        AcLogUtil.e(TAG, "not supprot verify")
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
   * Example outcomes: with a guide method found and response code -417006, the caller gets
   * DEVICE_NETWORK_NO_AVAILABLE. With a guide method found and a successful response needing an
   * upgrade with valid data, the guide opens and VERIFY_NEED_UPGRADE_GUIDE is reported. Otherwise
   * the account app is launched. Every callback result carries param's businessId.
   */
  override fun startVerifyForResult(activity: Activity, param: VerifyParam, back: VerifySysCallBack) {

    AcLogUtil.i(TAG, "startOperateVerify")
    // Application context goes to the network manager and package queries; the activity itself is
    // kept for the guide and the launch.
    val mContext = activity.applicationContext;
    AcThreadPoolUtils.runOnWorkerThread {
      // When this is null, the check below still runs but its result is ignored and the account
      // app is launched directly.
      val intentToMethod = AcCheckUpgradeUtil.findIntentUpgradeGuideMethod()
      val netManager = AcIdSdkNetManager.getInstance(mContext)
      // Blocks until the check returns; it sends the param's appId and mk with a "normal" request,
      // where the teenage agent sends "child".
      val networkResponse = netManager.retrofitCallSync(
        netManager.getAcNetRequestService(UpgradeCheckApi::class.java)
          .checkUpgrade(param.getAppId(), param.getMk(), AcCheckUpgradeRequest("normal"))
      )
      // Callbacks and activity starts are posted back to the main thread.
      AcThreadPoolUtils.runOnMainThread {

        if (intentToMethod != null) {
          // -417006 is reported as no network instead of falling through to the launch like other
          // failed responses.
          if (networkResponse != null && networkResponse.code == -417006) {
            val result = getResultCode(ResponseEnum.DEVICE_NETWORK_NO_AVAILABLE, param.getBusinessId())
            back.callBack(result)
            AcLogUtil.e(TAG, "startVerifyForResult no network")
            return@runOnMainThread
          } else if (networkResponse != null) {
            if (networkResponse.isSuccess() && networkResponse.data != null) {
              val upgradeResponse = networkResponse.data as AcCheckUpgradeResponse
              val isNeedUpgrade = upgradeResponse.isNeedUpgrade()
              val isContainValidData = upgradeResponse.isContainValidData()
              AcLogUtil.d(TAG, "startVerifyForResult, isNeedUpgrade = $isNeedUpgrade, isContainValidData = $isContainValidData")
              // A needed upgrade without valid data falls through to launching the account app.
              if (isNeedUpgrade && isContainValidData) {
                AcCheckUpgradeUtil.intentToUpgradeGuideActivity(intentToMethod, activity, upgradeResponse)
                val result = getResultCode(ResponseEnum.VERIFY_NEED_UPGRADE_GUIDE, param.getBusinessId())
                back.callBack(result)
                return@runOnMainThread
              }
              startAccountOrCallbackNotSupport(activity, param = param, callBack = back, mContext)
              return@runOnMainThread
            }
          }
        } else {
          AcLogUtil.w(TAG, "startVerifyForResult, method is null, not get intent ui.")
          // 方法为空，直接拉起即可
          startAccountOrCallbackNotSupport(activity, param = param, callBack = back, mContext)
          return@runOnMainThread
        }
        // Reached when the guide method exists but the response is null, unsuccessful or has no
        // data; the account app is still tried.
        AcLogUtil.w(TAG, "startVerifyForResult, response error.")
        startAccountOrCallbackNotSupport(activity, param = param, callBack = back, mContext)
        return@runOnMainThread
      }
    }
  }

}
