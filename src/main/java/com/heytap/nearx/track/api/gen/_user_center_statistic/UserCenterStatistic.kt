/*
 * Callers build an event with trackEvent, add string properties to it, and commit it to the
 * TrackApi instance for the default module id. setNetworkAdapter installs an uploader on that same
 * instance, so the module id must be set before it is called. Each upload then becomes one POST
 * through the adapter.
 */
package com.heytap.nearx.track.api.gen._user_center_statistic

import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.NetworkAdapter
import com.heytap.nearx.track.TrackRequest
import com.oplus.nearx.track.TrackApi

/**
 * The user center's statistic module tracker: its events go to TrackApi under the helper's default
 * module, and are uploaded through the module's network adapter once one is set.
 */
object UserCenterStatistic {

    private const val UPLOAD_PATH = "/v2_1/stat/"

    @JvmStatic
    fun setNetworkAdapter(networkAdapter: NetworkAdapter) {
        // The path is relative and ends with the app id; for example, app 20 posts to
        // /v2_1/stat/20. The events go as their toString text encoded in UTF-8, and the uploader
        // reports success only for a 2xx answer.
        TrackApi.getInstance(NearxTrackHelper.defaultModuleId).setUploader { appId, events ->
            networkAdapter.sendRequest(
                TrackRequest(
                    url = "$UPLOAD_PATH$appId",
                    method = "POST",
                    headers = mapOf("Content-Type" to "text/json; charset=UTF-8"),
                    body = events.toString(),
                    bodyEncoder = { it.toByteArray() }
                )
            ).isSuccessful()
        }
    }

    @JvmStatic
    fun trackEvent(logTag: String, eventId: String) = Event(logTag, eventId)

    class Event internal constructor(private val logTag: String, private val eventId: String) {
        private val properties = LinkedHashMap<String, String>()

        // A repeated key keeps its first position but takes the last value.
        fun add(key: String, value: String) = apply { properties[key] = value }

        /** Records the event with the signed-in account (the app info's SSOID) as its user. */
        fun commit() {
            val config = NearxTrackHelper.config
            // The account is read when the record runs, so a sign-in or sign-out before then is
            // reflected in the event.
            val record = Runnable {
                val api = TrackApi.getInstance(NearxTrackHelper.defaultModuleId)
                val ssoid = config?.apkInfo?.getSSOID()
                if (ssoid == null) api.clearUserId() else api.setUserId(ssoid)
                api.track(logTag, eventId, properties)
            }
            // The config is read at commit. Without a config or an executor, the event is recorded
            // on the calling thread.
            config?.executor?.execute(record) ?: record.run()
        }
    }
}
