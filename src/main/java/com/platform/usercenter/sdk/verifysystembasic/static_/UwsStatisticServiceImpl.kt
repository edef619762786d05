/*
 * Sends one statistics event per onStatistic call. It builds an insertion-ordered map of session,
 * app and device fields, merges the caller's logMap, then sets the requesting package. A HashMap
 * copy goes to NearMeStatistics under a fixed system id, followed by an upload request. Exceptions
 * from the statistics library are caught and logged, so callers never see them; printLog only
 * forwards a message to the info log under TAG.
 */
package com.platform.usercenter.sdk.verifysystembasic.static_

import com.heytap.statistics.NearMeStatistics
import com.platform.usercenter.BaseApp
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.device.OpenIDHelper
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.UCOSVersionUtil
import com.platform.usercenter.tools.os.UCRuntimeEnvironment
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.uws.service.interfaces.IUwsStatisticService

class UwsStatisticServiceImpl(
    /**
     * sessionId
     */
    var sessionId:String
) : IUwsStatisticService {

    /**
     * Fixed system id passed to every onCommon call from this class.
     */
    private val sysId = 3012

    /**
     * 结构上传统计
     *
     * @param logTag      日志tag
     * @param eventId     事件Id
     * @param logMap      自定义参数
     * @param upLoadNow   是否立即上传
     */
    override fun onStatistic(
        logTag: String?,
        eventId: String?,
        logMap: Map<String, String>?,
        upLoadNow: Boolean
    ) {
        val paramMap = LinkedHashMap<String, String>()
        paramMap["session_id"] = sessionId
        paramMap["app_version"] = ApkInfoHelper.getVersionName(BaseApp.mContext)
        // OpenID header entries are added only when Version.hasQ() is true; otherwise those keys
        // are absent.
        if (Version.hasQ()) {
            val openIdHeader = OpenIDHelper.getOpenIdHeader((BaseApp.mContext))
            paramMap.putAll(openIdHeader)
        }
        paramMap["IMEI"] = UCDeviceInfoUtil.getOSIMEI(BaseApp.mContext)
        paramMap["os_version"] = UCDeviceInfoUtil.getOsVersionRelease()
        paramMap["rom_version"] = UCOSVersionUtil.getOsVersion()
        paramMap["AndroidVersion"] = UCDeviceInfoUtil.getOsVersionSDK().toString()
        paramMap["regionMask"] = UCDeviceInfoUtil.getRegionMark()
        paramMap["curRegion"] = UCOSVersionUtil.getCurRegion()
        // Both curRegion and region get the same value from getCurRegion().
        paramMap["region"] = UCOSVersionUtil.getCurRegion()
        paramMap["StatisticsHelper.K_ISEXP"] = if (UCRuntimeEnvironment.sIsExp) "true" else "false"
        // Caller entries are merged after the defaults, so a logMap key such as os_version
        // replaces the built-in value; reqpkg is set afterwards and cannot be replaced this way.
        logMap?.let {
            paramMap.putAll(it)
        }
        paramMap["reqpkg"] = ApkInfoUtil.getBusinessPkgName(BaseApp.mContext)
        val showMap = HashMap(paramMap)
        // If onCommon throws, startUpload is skipped and only an error log is written.
        try {
            NearMeStatistics.onCommon(BaseApp.mContext, sysId, logTag, eventId, showMap)
            NearMeStatistics.startUpload(BaseApp.mContext)
        } catch (e: Exception) {
            UCLogUtil.e("VerifyImpl", "NearMeStatistics not support")
        }
    }

    override fun printLog(msg: String?) {
        UCLogUtil.i(TAG, msg)
    }

    companion object {
        const val TAG = "UwsStatisticServiceImpl"
    }
}
