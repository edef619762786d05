/*
 * Supplies the header JSON that the H5 JS bridge requests. getH5HeaderInfo merges the V1 and V2
 * user-center headers, adds the device id given at construction and the TalkBack state, and copies
 * the result into sHeadJSON, which it returns.
 */
package com.platform.usercenter.sdk.verifysystembasic.static_

import android.content.Context
import com.heytap.fennevex.jsbridge.interceptor.impl.H5HeaderInterceptor
import com.platform.usercenter.BaseApp
import com.platform.usercenter.network.header.UCDefaultBizHeader
import com.platform.usercenter.network.header.UCHeaderHelperV1
import com.platform.usercenter.network.header.UCHeaderHelperV2
import com.platform.usercenter.sdk.verifysystembasic.utils.TelephonyManagerUtils
import com.platform.usercenter.tools.log.UCLogUtil
import org.json.JSONObject

class UwsHeaderInterceptorImpl(var deviceId: String) : H5HeaderInterceptor() {
    /**
     * Reused across calls, so keys from earlier calls persist and only matching keys are
     * overwritten.
     */
    var sHeadJSON: JSONObject = JSONObject()
    /**
     * 填入Map键值对
     */
    private fun putMapToJson(map: Map<String, String>, json: JSONObject) {
        if (map.isEmpty()) {
            return
        }
        try {
            val keySets = map.keys
            for (key in keySets) {
                json.put(key, map[key])
            }
        } catch (e: Exception) {
            UCLogUtil.e(e)
        }
    }


    override fun getH5HeaderInfo(context: Context?, url: String?): JSONObject {
        val header = UCDefaultBizHeader()
        val headerResult = UCHeaderHelperV1.buildHeader(context, header)
        val headerResultV2 = UCHeaderHelperV2.buildHeader(context, header)
        // On a duplicate key the V2 value replaces the V1 one; deviceId then replaces any value
        // supplied by the helpers.
        headerResult.putAll(headerResultV2)
        headerResult["deviceId"] = deviceId
        headerResult["X-Sys-TalkBackState"] = TelephonyManagerUtils.getTalkBackState(BaseApp.mContext).toString()
        putMapToJson(headerResult, sHeadJSON)
        return sHeadJSON
    }
}
