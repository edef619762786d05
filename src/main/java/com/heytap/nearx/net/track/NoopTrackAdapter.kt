/*
 * Fallback adapter that drops every event. The factory returns it when no other backend applies.
 */
package com.heytap.nearx.net.track

internal class NoopTrackAdapter : TrackAdapter() {
    override fun track(eventCode: Int, categoryId: String, eventId: String) {
        //Noop
    }
}
