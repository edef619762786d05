/*
 * Sends a single event straight to TrackRecordManager as one TrackBean, without the in-memory
 * counting of the accumulate variant. Callers fill the JSON data through put or bindTarget and
 * then commit. Commit builds and records the bean on a background task, stamped with NTP time.
 */
package com.heytap.nearx.track.event

import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.internal.common.ntp.NtpClock
import com.heytap.nearx.track.internal.extension.runAsync
import com.heytap.nearx.track.internal.extension.toJsonString
import com.heytap.nearx.track.internal.record.TrackBean
import com.heytap.nearx.track.internal.record.TrackRecordManager
import com.heytap.nearx.track.internal.utils.TrackParseUtil
import com.bumptech.glide.request.target.Target
import event.IEvent
import org.json.JSONObject

open class TrackEvent<T : IEvent> internal constructor(
    private val eventType: String,
    private val eventId: String
) : IEvent {

    private val eventData = JSONObject()

    override fun put(key: String, value: Any?): T {
        // Null values are skipped, so that key is left out of the data.
        value?.run { eventData.put(key, this) }
        return this as T
    }

    override fun bindTarget(target: Target): T {
        TrackParseUtil.fillJsonByValueAnnotation(target, eventData)
        return this as T
    }

    override fun commit(context: TrackContext) {
        runAsync {
            // The data is turned into a string inside the async block, when the task runs.
            NtpClock.withNtpTime { stamp ->
                TrackRecordManager.track(
                    context,
                    TrackBean(
                        eventType,
                        eventId,
                        stamp,
                        eventData.toJsonString()
                    )
                )
            }
        }
    }
}
