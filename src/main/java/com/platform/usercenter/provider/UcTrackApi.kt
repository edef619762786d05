package com.platform.usercenter.provider

import com.oplus.nearx.track.TrackApi
import com.torlevex.usercenter.api.entity.TrackConfig
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * Log tag kept private to this file.
 */
private const val TAG = "UcTrackApi"

class UcTrackApi(config: TrackConfig) : AbstractTrackApi(config.cta), IPublicStatisticProvider.TraceApi {

    /**
     * Lazy, so the instance is looked up only after init has registered the config.
     */
    private val trackApi by lazy { TrackApi.y.i(config.appId) }

    init {
        val apiConfig = TrackApi.c_2.a_2(config.region).d(config.enableLog).f(config.env).a()
        bindConfig(apiConfig, config)

    }

    private fun bindConfig(apiConfig: TrackApi.c_2, config: TrackConfig) {
        try {
            // The SDK must be initialised before the per-app config is applied; a failure is only
            // logged, and later calls may then fail.
            TrackApi.y.n(config.application, apiConfig)
            val appConfig = TrackApi.b_2.a_2(config.ucApKey, config.ucApSecret).k(config.channel).a()
            TrackApi.y.i(config.appId).M(appConfig)
        } catch (e: Exception) {
            UCLogUtil.w("UcTrackApi", e.message)
        }
    }

    override fun clearUserId() {
        trackApi.n()
    }

    override fun setUserId(userId: String) {
        trackApi.W(userId)
    }

    override fun setCustomClientId(customClientId: String) {
        trackApi.R(customClientId)
    }

    override fun clearCustomClientId() {
        trackApi.l()
    }

    override fun getUserId(): String? = trackApi.K()

    override fun getCustomClientId(): String? = trackApi.w()

    override fun setCta(netRequestEnable: Boolean) {
        // Here CTA and the network switch are the same call; enableNetRequest behaves the same
        // way.
        TrackApi.y.f(netRequestEnable)
    }

    override fun enableNetRequest(enable: Boolean) {
        TrackApi.y.f(enable)
    }

    override fun track(logTag: String, eventId: String, map: MutableMap<String, String>?) {
        // Events are dropped while CTA is false. A null map is also skipped without logging.
        if (!isCta()) {
            UCLogUtil.w("UcTrackApi", "current cta status is false")
            return
        }
        map?.let {
            trackApi.c0(logTag, eventId, map)
        }
    }
}
