/*
 * Keeps one statistics API object per app id for each of four tracking backends, each in its own
 * lazily created concurrent map. Callers first call the matching init function with a config,
 * which builds and stores an API only if that id has no entry yet. The matching getter then
 * returns the stored object. A getter called before its init logs a warning and returns null, and
 * a second init for the same id keeps the first object and ignores the new config.
 */
package com.platform.usercenter.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.torlevex.usercenter.api.entity.DcsConfig
import com.torlevex.usercenter.api.entity.NearMeConfig
import com.torlevex.usercenter.api.entity.NearTrackConfig
import com.torlevex.usercenter.api.entity.TrackConfig
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider
import com.platform.usercenter.tools.log.UCLogUtil

import java.util.concurrent.ConcurrentHashMap

private const val TAG = "PublicStatisticProviderIm"

@Route(path = "/PublicStatistic/provider")
class PublicStatisticProviderIm : IPublicStatisticProvider {

    /**
     * Track APIs are keyed by a Long app id, while the other three maps use Int ids.
     */
    private val trackMap: ConcurrentHashMap<Long, IPublicStatisticProvider.TraceApi> by lazy {
        ConcurrentHashMap()
    }
    private val nearTrackMap: ConcurrentHashMap<Int, IPublicStatisticProvider.NearTrackApi> by lazy {
        ConcurrentHashMap()
    }
    private val nearMeMap: ConcurrentHashMap<Int, IPublicStatisticProvider.NearMeApi> by lazy {
        ConcurrentHashMap()
    }
    private val dcsMap: ConcurrentHashMap<Int, IPublicStatisticProvider.DcsTrackApi> by lazy {
        ConcurrentHashMap()
    }

    override fun init(context: Context) {
    }

    // The init functions return true when an api for the id already exists.
    override fun initNearMeStatistics(config: NearMeConfig): Boolean {
        // Example: initNearMeStatistics with appId 7 returns false and creates a UcNearMeApi,
        // whose constructor initialises the SDK. Calling it again with appId 7 returns true, and
        // the first instance, with its original context and flags, stays in use.
        return if (nearMeMap[config.appId] == null) {
            nearMeMap[config.appId] = UcNearMeApi(config)
            false
        } else {
            true
        }
    }

    override fun initNearTrackStatistics(config: NearTrackConfig): Boolean {
        return if (nearTrackMap[config.appId] == null) {
            nearTrackMap[config.appId] = UcNearTrackApi(config)
            false
        } else {
            true
        }
    }

    override fun initUcDcsStatistics(config: DcsConfig): Boolean {
        return if (dcsMap[config.appId] == null) {
            dcsMap[config.appId] = UcDcsApi(config)
            false
        } else {
            true
        }
    }

    override fun initUcTrack(config: TrackConfig): Boolean {
        return if (trackMap[config.appId] == null) {
            trackMap[config.appId] = UcTrackApi(config)
            false
        } else {
            true
        }
    }

    override fun ucDcsTrackApi(userAppId: Int): IPublicStatisticProvider.DcsTrackApi? {
        // The elvis with run both logs and yields null in one expression when the id has no entry.
        return dcsMap[userAppId] ?: run {
            UCLogUtil.w(TAG, "please initUcDcsStatistics")
            null
        }
    }

    override fun ucNearMeApi(ucAppId: Int): IPublicStatisticProvider.NearMeApi? {
        return nearMeMap[ucAppId] ?: run {
            UCLogUtil.w(TAG, "please initNearMeStatistics")
            null
        }
    }

    override fun ucNearTrackApi(ucAppId: Int): IPublicStatisticProvider.NearTrackApi? {
        return nearTrackMap[ucAppId] ?: run {
            UCLogUtil.w(TAG, "please initNearTrackStatistics")
            null
        }
    }

    override fun ucTraceApi(ucAppId: Long): IPublicStatisticProvider.TraceApi? {
        return trackMap[ucAppId] ?: run {
            UCLogUtil.w(TAG, "please initUcTrack")
            null
        }
    }

}
