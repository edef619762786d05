/*
 * Logs each tracked event, then forwards it with the collected parameters to the statistics
 * callback the caller supplied. The factory picks this adapter whenever a callback is given.
 */
package com.heytap.nearx.net.track

import android.content.Context
import com.heytap.common.Logger2
import com.heytap.nearx.taphttp.statitics.StatisticsCallback

internal class CallbackTrackAdapter(
    private val context: Context,
    private val callback: StatisticsCallback,
    private val logger: Logger2
) :
    TrackAdapter() {
    override fun track(eventCode: Int, categoryId: String, eventId: String) {
        logger.log("TrackAdapter", "CustomTrackAdapter.track ${getParams()}")
        // This passes the adapter's own parameter map, not a copy.
        callback.onTrack(context, eventCode, categoryId, eventId, getParams())
    }
}
