/*
 * Reports each tracked event through the NearMeStatistics base-event call. It wraps the category,
 * event id and collected parameters in a CustomEvent. The factory uses this adapter when the
 * statistics switch is on.
 */
package com.heytap.nearx.net.track

import android.content.Context
import com.heytap.common.Logger2
import com.heytap.statistics.NearMeStatistics
import com.heytap.statistics.event.CustomEvent

internal class LegacyTrackAdapter(private val context: Context, private val logger: Logger2) : TrackAdapter() {
    override fun track(eventCode: Int, categoryId: String, eventId: String) {
        logger.log("TrackAdapter", "V1TrackAdapter.track ${getParams()}")
        // The event code is passed straight through as the base-event type.
        NearMeStatistics.onBaseEvent(context, eventCode, CustomEvent(categoryId, eventId, getParams()))
    }
}
