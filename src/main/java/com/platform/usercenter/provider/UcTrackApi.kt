/*
 * Wraps a TrackApi instance for one app id behind the TraceApi interface. The constructor builds a
 * global config from region, log flag and env, and initialises TrackApi with the application. It
 * then attaches the key, secret and channel to the instance for config.appId; failures there are
 * logged, not rethrown. User id and custom client id calls go to that instance, while network
 * switching is global to TrackApi rather than per app id.
 */
package com.platform.usercenter.provider

import com.oplus.nearx.track.TrackApi
import com.torlevex.usercenter.api.entity.TrackConfig
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider
import com.platform.usercenter.tools.log.UCLogUtil

private const val TAG = "UcTrackApi"

class UcTrackApi(config: TrackConfig) : AbstractTrackApi(config.cta), IPublicStatisticProvider.TraceApi {

    /**
     * Resolved on first use, which comes after the constructor's bindConfig has run TrackApi.init.
     */
    private val trackApi by lazy { TrackApi.getInstance(config.appId) }

    init {
        // env 0 is the release environment, any other a test one.
        val apiConfig = TrackApi.Config.Builder(config.region).enableLog(config.enableLog)
            .setTestEnv(config.env != 0).build()
        bindConfig(apiConfig, config)

    }

    private fun bindConfig(apiConfig: TrackApi.Config, config: TrackConfig) {
        try {
            TrackApi.init(config.application, apiConfig)
            val appConfig = TrackApi.AppConfig.Builder(config.ucApKey, config.ucApSecret).setChannel(config.channel).build()
            TrackApi.getInstance(config.appId).setAppConfig(appConfig)
        } catch (e: Exception) {
            UCLogUtil.w("UcTrackApi", e.message)
        }
    }

    override fun clearUserId() {
        trackApi.clearUserId()
    }

    override fun setUserId(userId: String) {
        trackApi.setUserId(userId)
    }

    override fun setCustomClientId(customClientId: String) {
        trackApi.setCustomClientId(customClientId)
    }

    override fun clearCustomClientId() {
        trackApi.clearCustomClientId()
    }

    override fun getUserId(): String? = trackApi.getUserId()

    override fun getCustomClientId(): String? = trackApi.getCustomClientId()

    override fun setCta(netRequestEnable: Boolean) {
        TrackApi.setNetRequestEnable(netRequestEnable)
    }

    override fun enableNetRequest(enable: Boolean) {
        TrackApi.setNetRequestEnable(enable)
    }

    override fun track(logTag: String, eventId: String, map: MutableMap<String, String>?) {
        if (!isCta()) {
            UCLogUtil.w("UcTrackApi", "current cta status is false")
            return
        }
        // A null map drops the event with no log, unlike the CTA check above, which warns.
        map?.let {
            trackApi.track(logTag, eventId, map)
        }
    }
}
