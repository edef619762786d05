/*
 * Adapts the NearX track SDK to the NearTrackApi interface. The constructor initialises the SDK
 * once per instance. A test config selects the test environment with debug logging; any other
 * config selects release with logging off. Work runs on the shared network IO executor, the
 * default module becomes config.trackAppId, and this instance is passed to NearTrackApkInfoImpl.
 * The user id lives only in the userId field. commit sends events only while isCta() is true.
 */
package com.platform.usercenter.provider

import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.api.gen._user_center_statistic.UserCenterStatistic
import com.heytap.nearx.track.internal.common.TrackEnv
import com.heytap.nearx.track.internal.utils.LogLevel
import com.torlevex.usercenter.api.entity.NearTrackConfig
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import com.platform.usercenter.statistic.monitor.ProcessMonitorNetworkAdapter
import com.platform.usercenter.tools.log.UCLogUtil

import java.util.LinkedHashMap

private const val TAG = "UcNearTrackApi"
class UcNearTrackApi(config: NearTrackConfig) : AbstractTrackApi(), IPublicStatisticProvider.NearTrackApi {

    private var userId: String? = null

    init {
        NearxTrackHelper.initTrack(config.context,
            NearxTrackHelper.TrackConfig.Builder()
                .setEnv(if (config.isTest) TrackEnv.TEST else TrackEnv.RELEASE) // 环境
                .setLogLevel(if (config.isTest) LogLevel.LEVEL_DEBUG else LogLevel.LEVEL_NONE) // log控制
                .setExecutor(AppExecutors.getInstance().networkIO()) // 控制exe接口线程池类型
                .build(NearTrackApkInfoImpl(this))
        )
        NearxTrackHelper.setDefaultModuleId(config.trackAppId)
        UserCenterStatistic.setNetworkAdapter(ProcessMonitorNetworkAdapter())
    }

    override fun clearUserId() {
       this.userId = null
    }

    override fun commit(logTag: String, eventId: String, map: Map<String, String>) {
        if (!isCta()) {
            UCLogUtil.w(TAG, "current cta status is false")
            return
        }
        val eventTracker = UserCenterStatistic.trackEvent(logTag, eventId)
        // Copying into a LinkedHashMap makes the loop add fields in the caller map's iteration
        // order, and later changes to the caller's map do not affect it.
        val resultMap = LinkedHashMap<String, String>()
        resultMap.putAll(map)
        for ((key,value) in resultMap) {
            eventTracker.add(key,value)
        }
        // Each commit call builds and commits exactly one event; nothing goes out until this line.
        eventTracker.commit()
    }


    override  fun enableNetRequest(enable: Boolean) {
        NearxTrackHelper.enableNetRequest(enable)
    }

    override fun getUserId(): String? {
        return userId
    }

    /**
     * setCta only toggles network requests here, the same as enableNetRequest, with no separate
     * CTA flag.
     */
    override  fun setCta(netRequestEnable: Boolean) {
        NearxTrackHelper.enableNetRequest(netRequestEnable)
    }

    override fun setUserId(userId: String?) {
        this.userId =  userId
    }
}
