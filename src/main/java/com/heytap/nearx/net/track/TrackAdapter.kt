/*
 * Defines the shared event-tracking contract. Callers get an adapter from Factory.create, collect
 * string parameters with chained addParam calls, then call track. Each subclass sends the event
 * and the parameters to its own backend.
 */
package com.heytap.nearx.net.track

import android.content.Context
import com.heytap.common.Logger2
import com.heytap.nearx.taphttp.statitics.StatisticsCallback
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.statistics.NearMeStatistics

abstract class TrackAdapter {

    companion object Factory {

        /**
         * Takes the first match in this order: an explicit callback, then an initialised
         * NearxTrackHelper, then an enabled NearMeStatistics switch. If none match, it returns a
         * no-op adapter. A non-null callback wins even when the other backends are available.
         */
        fun create(context: Context, callback: StatisticsCallback?, logger: Logger2): TrackAdapter {
            return when {
                callback != null -> {
                    CallbackTrackAdapter(context,callback,logger)
                }
                isNearxInitialized() -> {
                    TrackEventAdapter(logger)
                }
                isStatisticsEnabled(context) -> {
                    LegacyTrackAdapter(context,logger)
                }
                else -> {
                    NoopTrackAdapter()
                }
            }
        }

        /**
         * Any Throwable, such as a statistics class absent at runtime, counts as disabled.
         * Selection then falls through to the next choice instead of throwing.
         */
        private fun isStatisticsEnabled(context: Context): Boolean = try {
            NearMeStatistics.isSwitchOn(context)
        } catch (e: Throwable) {
            false
        }

        private fun isNearxInitialized() = try {
            NearxTrackHelper.hasInit
        } catch (e: Throwable) {
            false
        }

    }

    /**
     * Parameters accumulate on the instance and nothing here clears them. If one adapter is reused
     * for several track calls, each call also sends the keys added earlier.
     */
    private val params = mutableMapOf<String, String>()

    abstract fun track(eventCode: Int, categoryId: String, eventId: String)

    /**
     * A null value is skipped and leaves any earlier value in place. A repeated key overwrites the
     * earlier value. The method returns this so calls can be chained.
     */
    fun addParam(key: String, value: String?): TrackAdapter {
        value?.let {
            params[key] = value
        }
        return this
    }

    protected fun getParams(): Map<String, String> = params
}
