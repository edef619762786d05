/*
 * Carries the IPC answer of a profile request back to the caller. It first records that answer in
 * the frequency controller under the appId's profile key.
 */
package com.calnotec

import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.common.util.AcLogUtil

/** The answer of a profile request, handed to the caller of ProfileApi.requestProfile. */
typealias ProfileResultCallback = (AcApiResponse<AcAccountInfo>) -> Unit

class ProfileCallback(
  val traceId: String,
  val profileControl: FrequencyController,
  val appId: String,
  val callback: ProfileResultCallback
) : AcCallback<AcApiResponse<AcAccountInfo>> {
  override fun call(response: AcApiResponse<AcAccountInfo>) {
    AcLogUtil.i(TAG, "requestBasicInfo response code: ${response.code}，traceId: $traceId")
    // The result is recorded before the caller's callback runs, so it still counts toward the next
    // frequency check even if the callback throws.
    profileControl.recordResult(ApiKeys.buildProfileKey(appId), response)
    callback.invoke(response)
  }

}
