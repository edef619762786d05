/*
 * Throttles calls per key using timestamps and counts kept in a SharedPreferences store.
 * checkFrequency decides before a call whether it may run, and recordResult updates the state from
 * the call's answer, so callers are to check, call, then record. A success clears the error state
 * and a failure clears the success time, so the two strategies never both hold data for one key.
 * Both methods are synchronized on the controller, so a check and a record on one instance never
 * interleave.
 */
package com.calnotec

import android.content.Context

import com.platform.usercenter.account.ams.apis.beans.AcApiResponse

/**
 * Frequency control of the account app's IPC and network calls, one key per api and app id.
 * "STRATEGY_SUCCESS" stops a call made within [SUCCESS_INTERVAL] ms of a success of the same key
 * (the caller answers it from its cache); "STRATEGY_ERROR" stops calls once [ERROR_LIMIT] errors
 * fell within [ERROR_WINDOW] ms, until that window has passed. The state is kept in the
 * SharedPreferences file named after the control.
 */
class FrequencyController(private val config: Config) {

    class Config internal constructor(val controlName: String, val strategies: List<String>, internal val store: SpStore)

    class Builder(private val context: Context, private val controlName: String) {
        private val strategies = ArrayList<String>()

        fun strategy(name: String): Builder {
            strategies.add(name)
            return this
        }

        /**
         * toList copies the list, so strategy calls made after build do not change the built
         * Config.
         */
        fun build(): Config = Config(controlName, strategies.toList(), SpFactory.getSp(context, controlName))
    }

    /** Null when the call of key may go ahead, else the name of the strategy that stops it. */
    @Synchronized
    fun checkFrequency(key: String): String? {
        val now = System.currentTimeMillis()
        val store = config.store
        if (STRATEGY_SUCCESS in config.strategies) {
            val successTime = store.getValue(key + SUFFIX_SUCCESS, 0L)
            // The range 1..now skips a key never set (0) and a time in the future after the clock
            // was set back. Example: a success at 10,000 and a check at 12,000 give 2,000 < 3,000,
            // so the call is stopped; at 13,000 the gap equals SUCCESS_INTERVAL and the call may
            // go.
            if (successTime in 1..now && now - successTime < SUCCESS_INTERVAL) {
                return STRATEGY_SUCCESS
            }
        }
        if (STRATEGY_ERROR in config.strategies) {
            val errorStart = store.getValue(key + SUFFIX_ERROR_START, 0L)
            val errorCount = store.getValue(key + SUFFIX_ERROR_COUNT, 0)
            // The window is fixed from the first error, not sliding. Errors at 0, 10,000, 20,000,
            // 30,000 and 40,000 make five, so calls stop until 60,000; after that the next failure
            // starts a new window.
            if (errorStart in 1..now && now - errorStart < ERROR_WINDOW && errorCount >= ERROR_LIMIT) {
                return STRATEGY_ERROR
            }
        }
        return null
    }

    /** Feeds the answer of a call of key into the strategies. */
    @Synchronized
    fun recordResult(key: String, response: AcApiResponse<*>) {
        val now = System.currentTimeMillis()
        val store = config.store
        // Recording ignores config.strategies; the list only decides which checks run.
        if (response.isSuccess()) {
            store.putValue(key + SUFFIX_SUCCESS, now)
            // A success resets the error window to none, so later failures start counting from one
            // again.
            store.remove(key + SUFFIX_ERROR_START)
            store.remove(key + SUFFIX_ERROR_COUNT)
            return
        }
        store.remove(key + SUFFIX_SUCCESS)
        val errorStart = store.getValue(key + SUFFIX_ERROR_START, 0L)
        // A new window starts when none is stored, when its start lies in the future, or when it
        // has expired; otherwise the count grows inside the running window.
        if (errorStart <= 0L || errorStart > now || now - errorStart >= ERROR_WINDOW) {
            store.putValue(key + SUFFIX_ERROR_START, now)
            store.putValue(key + SUFFIX_ERROR_COUNT, 1)
        } else {
            store.putValue(key + SUFFIX_ERROR_COUNT, store.getValue(key + SUFFIX_ERROR_COUNT, 0) + 1)
        }
    }

    companion object {
        const val STRATEGY_SUCCESS = "STRATEGY_SUCCESS"
        const val STRATEGY_ERROR = "STRATEGY_ERROR"
        const val SUCCESS_INTERVAL = 3_000L
        const val ERROR_WINDOW = 60_000L
        const val ERROR_LIMIT = 5
        private const val SUFFIX_SUCCESS = "_success_time"
        private const val SUFFIX_ERROR_START = "_error_start"
        private const val SUFFIX_ERROR_COUNT = "_error_count"
    }
}
