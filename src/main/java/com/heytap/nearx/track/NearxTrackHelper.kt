/*
 * Sets up TrackApi from a TrackConfig and keeps that config, the init flag and the default module
 * id in volatile fields that trackers read from any thread. initTrack should run before events are
 * committed: without a config, a tracker records with no user and on the calling thread. The
 * region comes from the app info at init, and the test environment and logging follow the config.
 */
package com.heytap.nearx.track

import android.content.Context
import com.heytap.nearx.track.internal.common.TrackEnv
import com.heytap.nearx.track.internal.utils.LogLevel
import com.oplus.nearx.track.TrackApi
import java.util.concurrent.Executor

/**
 * The track SDK's entry point for the host app: it sets up TrackApi, which keeps and uploads the
 * events, and holds what the modules' trackers read (the default module, the app's info and the
 * executor their events are recorded on).
 */
object NearxTrackHelper {

    @JvmStatic
    @Volatile
    var hasInit = false
        /**
         * Set only by initTrack, after the config, so a reader that sees true also sees the
         * config.
         */
        private set

    @Volatile
    internal var config: TrackConfig? = null
        private set

    @JvmStatic
    @Volatile
    var defaultModuleId = 0L
        private set

    @JvmStatic
    fun initTrack(context: Context, config: TrackConfig) {
        // Any level other than LEVEL_NONE turns on both the API's log and its debug mode; the
        // finer levels are not told apart.
        val log = config.logLevel != LogLevel.LEVEL_NONE
        TrackApi.init(
            context,
            TrackApi.Config.Builder(config.apkInfo.region)
                .enableLog(log)
                .setTestEnv(config.env == TrackEnv.TEST)
                .build()
        )
        TrackApi.setDebugMode(log)
        this.config = config
        hasInit = true
    }

    /** The module the generated trackers record into. */
    @JvmStatic
    fun setDefaultModuleId(moduleId: Long) {
        defaultModuleId = moduleId
    }

    /** Allows or stops uploads; events held back meanwhile go out once allowed. */
    @JvmStatic
    fun enableNetRequest(enable: Boolean) {
        TrackApi.setNetRequestEnable(enable)
    }

    class TrackConfig private constructor(
        val env: TrackEnv,
        val logLevel: LogLevel,
        val executor: Executor?,
        val apkInfo: NearTrackApkInfo
    ) {
        class Builder {
            /**
             * The defaults are the release environment, no logging and no executor.
             */
            private var env = TrackEnv.RELEASE
            private var logLevel = LogLevel.LEVEL_NONE
            private var executor: Executor? = null

            fun setEnv(env: TrackEnv) = apply { this.env = env }

            fun setLogLevel(logLevel: LogLevel) = apply { this.logLevel = logLevel }

            /** Where events are recorded; without one they are recorded on the caller's thread. */
            fun setExecutor(executor: Executor) = apply { this.executor = executor }

            fun build(apkInfo: NearTrackApkInfo) = TrackConfig(env, logLevel, executor, apkInfo)
        }
    }
}
