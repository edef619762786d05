/*
 * Resolves the caller's account id from cached auth data and requests the account profile over
 * IPC, gated by one shared frequency controller. resolveUserId reads the cached auth response for
 * the appId. When that response has no id, it parses one from the token and stores the result.
 * requestProfile first requires a cached auth response, then checks the appId's profile key
 * against the controller, and only then sends the IPC request. ProfileCallback records the answer
 * in that same controller before handing it to the caller.
 */
package com.calnotec

import android.content.Context
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.BasicInfoBean
import com.platform.usercenter.account.ams.ipc.IpcRequest
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper

/**
 * 获取用户Profile信息 Api.
 * Profile 包括用户Id等身份信息
 */
class ProfileApi {

  class ProfileControlProvider {
    fun getProfileControl(context: Context): FrequencyController {
      // Reuses the controller kept in the companion, so frequency checks and recorded results
      // share state across every ProfileControlProvider instance; the first call builds it with
      // the given context.
      var profileControl = ProfileApi.profileControl
      if (profileControl == null) {
        val config = FrequencyController.Builder(context = context, controlName = "profileApiControl")
          .strategy("STRATEGY_ERROR")
          .build()
        profileControl = FrequencyController(config)
        ProfileApi.profileControl = profileControl
      }
      return profileControl
    }
  }

  companion object {

    @Deprecated("")
    private var profileControl: FrequencyController? = null

    /**
     * 请求账号id
     */
    fun resolveUserId(context: Context, appId: String): AcApiResponse<String?> {
      val authResponse = AcRequestHelper.loadCache(context, "AuthLocal", appId, AuthResponse::class.java, false)
      if(authResponse == null) {
        AcLogUtil.e(TAG, "Can't get id for it didn't auth login")
        return AcApiResponse(
          code = ResponseEnum.ERROR_NOT_AUTH.code,
          msg = ResponseEnum.ERROR_NOT_AUTH.remark
        )
      }
      // An id is parsed from the token only when none is cached, and the response is saved only if
      // parsing succeeded, so later calls can skip parsing.
      if (authResponse.id.isNullOrEmpty()) {
        if (AcRequestHelper.parseIdToken(authResponse)) {
          AcRequestHelper.saveAuthResponse(context, authResponse, appId)
        }
      }
      // Checked again because parsing may have failed or left the id empty, which yields
      // PARSE_ID_ERROR instead of success.
      return if (!authResponse.id.isNullOrEmpty()) {
        AcApiResponse(code = ResponseEnum.SUCCESS.code, data = authResponse.id)
      } else {
        AcLogUtil.e("AcGetProfileApi", "parse token to id error. id is null!")
        AcApiResponse(
          code = ResponseEnum.PARSE_ID_ERROR.code,
          msg = ResponseEnum.PARSE_ID_ERROR.remark
        )
      }
    }

    fun requestProfile(
      context: Context,
      appId: String,
      appKey: String,
      traceId: String,
      callback: ProfileResultCallback
    ) {
      // Returns before the frequency controller is touched, so an unauthenticated call is neither
      // checked nor recorded.
      if (AcRequestHelper.loadAuthResponse(context, appId) == null) {
        AcLogUtil.e(TAG, "request error: auth token is null, traceId: $traceId")
        callback.invoke(
          AcApiResponse(
            code = ResponseEnum.ERROR_NOT_AUTH.code,
            msg = ResponseEnum.ERROR_NOT_AUTH.remark
          )
        )
        return
      }
      val profileControl: FrequencyController = ProfileControlProvider().getProfileControl(context)
      // A non-null result means this appId's profile key is throttled; the caller gets
      // GET_PROFILE_FREQUENTLY_ERROR and no IPC request is sent.
      val frequentlyError = profileControl.checkFrequency(ApiKeys.buildProfileKey(appId))
      if (frequentlyError != null) {
        AcLogUtil.e(TAG, "request freq, interrupted by $frequentlyError , traceId: $traceId")
        callback.invoke(
          AcApiResponse(
            code = ResponseEnum.GET_PROFILE_FREQUENTLY_ERROR.code,
            msg = ResponseEnum.GET_PROFILE_FREQUENTLY_ERROR.remark
          )
        )
        return
      }
      val request = IpcRequest().apply {
        requestType = -1002
      }
      // The environment info is tagged with the caller's app id and key, which go out with the
      // request.
      val basicInfo: BasicInfoBean = AcEnvUtil.getBasicInfo(context)
      basicInfo.bizAppId = appId
      basicInfo.bizAppKey = appKey
      // The answer arrives through ProfileCallback, which records it under the same profile key
      // that was checked above.
      AcRequestHelper.requestIpc(context,
        request,
        basicInfo,
        AcAccountInfo::class.java,
        traceId,
        ProfileCallback(traceId, profileControl, appId, callback)
      )
    }

  }

}
/**
 * Top-level log tag shared by ProfileApi and ProfileCallback.
 */
const val TAG = "AcGetProfileApi"
