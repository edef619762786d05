/*
 * Adapts the statistics SDK to the NearMeApi interface for one app config. Building it initialises
 * the SDK with the debug flag, and it takes both the CTA pass and the upload switch from
 * config.cta, which also goes to AbstractTrackApi. User id calls map onto the SDK's SSO id.
 * onCommon records an event only while isCta() is true.
 */
package com.platform.usercenter.provider

import com.heytap.statistics.NearMeStatistics
import com.heytap.statistics.config.SDKConfig
import com.torlevex.usercenter.api.entity.NearMeConfig
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider
import com.platform.usercenter.tools.log.UCLogUtil

private const val TAG = "UcNearMeApi"

/**
 * @desc   1-更改Ssoid清空缓存
 * 2-开启/暂停网络请求
 * 3-开启/暂停CTA
 * 4-Sdk初始化
 */
class UcNearMeApi(private val config: NearMeConfig) : AbstractTrackApi(config.cta), IPublicStatisticProvider.NearMeApi {

    private val context by lazy { config.context }

    init {
        NearMeStatistics.initStatistics(config.context, SDKConfig.Builder()
                .setDebug(config.debug)
                .setCtaCheckPass(config.cta)
                .setSwitchOn(config.cta).build())
    }

    override fun setUserId(userId: String?) {
        NearMeStatistics.setSsoID(context, userId)
    }

    override fun clearUserId() {
        NearMeStatistics.removeSsoID(context)
    }

    /**
     * Reading the id back is unsupported here; any call throws IllegalArgumentException instead of
     * returning.
     */
    override fun getUserId(): String = throw IllegalArgumentException("1.0 do not support get ssoid, please use account sdk")

    /**
     * setCta sets both the CTA pass and the upload switch, whereas enableNetRequest only flips the
     * switch.
     */
    override fun setCta(netRequestEnable: Boolean) {
        NearMeStatistics.setCtaCheckPass(context, netRequestEnable)
        NearMeStatistics.setSwitchOn(context, netRequestEnable)
    }

    override fun enableNetRequest(enable: Boolean) {
        NearMeStatistics.setSwitchOn(context, enable)
    }

    override fun onCommon(isNowUpload: Boolean, logTag: String, eventId: String, map: MutableMap<String, String>) {
        if (!isCta()) {
            UCLogUtil.w(TAG, "current cta status is false")
            return
        }
        NearMeStatistics.onCommon(context, config.appCode, logTag, eventId, map)
        // 需要时立即上传
        if (isNowUpload) {
            NearMeStatistics.startUpload(context)
        }
    }

    companion object {
        private const val TAG = "UcNearMeApi"
    }
}
