/*
 * Sends each event through the TrackEvent API. It copies every collected parameter into the event,
 * then commits it to the TrackContext chosen by the event code.
 */
package com.heytap.nearx.net.track

import com.heytap.common.Logger2
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.TrackEvent

internal class TrackEventAdapter(private val logger: Logger2) : TrackAdapter() {
    override fun track(eventCode: Int, categoryId: String, eventId: String) {
        logger.log("TrackAdapter", "V2TrackAdapter.track ${getParams()}")
        val event = TrackEvent("", eventId)
        getParams().forEach { (k, v) ->
            event.add(k, v)
        }
        // The Int event code is widened to Long to look up the TrackContext instance.
        event.commit(TrackContext.getInstance(eventCode.toLong()))
    }
}
