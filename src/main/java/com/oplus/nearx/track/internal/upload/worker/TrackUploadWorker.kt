/*
 * Runs upload work for one app one message at a time on the app's own HandlerThread. Callers post
 * messages through the send methods, and WorkerHandler handles them on the worker thread. It
 * passes them to TrackUploadManager for track beans, timing or hash uploads and immediate uploads,
 * or to the config updater for the delayed notify-update messages. Each message carries the appId
 * in arg1 and, where relevant, the business type in arg2, which the handler reads back. Sends are
 * synchronized on lock, and a message whose what is already pending is dropped, except for track
 * beans, so repeated triggers collapse into one queued run.
 */
package com.oplus.nearx.track.internal.upload.worker

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.LogHelper

class TrackUploadWorker(private val appId: Long, trackUploadManager: TrackUploadManager) {

    private val lock = Any()
    private val handler: Handler?

    init {
        // There is one thread per appId, named with that id.
        val threadName = "com.oplus.nearx.track.internal.upload.TrackUploadManager.Worker." + appId
        val workerThread = HandlerThread(
            threadName,
            5
        )
        // The thread must be started before its looper is read, and the handler posts all work to
        // that looper.
        workerThread.start()
        val looper = workerThread.looper
        handler = WorkerHandler(looper, trackUploadManager)
    }

    fun sendTimingDelayed(delayMillis: Long, businessType: Int) {
        sendDelayed(Message.obtain().apply {
            // BIZ gets its own message id, so a pending BIZ run does not block a non-BIZ one,
            // because duplicates are checked per id.
            what = if (businessType == DataType.BIZ.value()) {
                MSG_TIMING_BIZ_DELAYED
            } else {
                MSG_TIMING_DELAYED
            }
            // arg1 carries the appId as an Int, and WorkerHandler turns it back into a Long for
            // its lookups.
            arg1 = appId.toInt()
            arg2 = businessType
        }, delayMillis)
    }

    fun sendTiming(businessType: Int) {
        sendImmediately(Message.obtain().apply {
            what = if (businessType == DataType.BIZ.value()) {
                MSG_TIMING_BIZ
            } else {
                MSG_TIMING
            }

            arg1 = appId.toInt()
            arg2 = businessType
        })
    }

    fun sendHashDelayed(delayMillis: Long, businessType: Int) {
        sendDelayed(Message.obtain().apply {
            what = if (businessType == DataType.BIZ.value()) {
                MSG_HASH_BIZ_DELAYED
            } else {
                MSG_HASH_DELAYED
            }
            arg1 = appId.toInt()
            arg2 = businessType
        }, delayMillis)
    }

    fun sendHash(businessType: Int) {
        sendImmediately(Message.obtain().apply {
            what = if (businessType == DataType.BIZ.value()) {
                MSG_HASH_BIZ
            } else {
                MSG_HASH
            }
            arg1 = appId.toInt()
            arg2 = businessType
        })
    }

    fun sendTrackBean(trackBean: TrackBean) {
        sendImmediately(Message.obtain().apply {
            what = MSG_TRACK_BEAN
            obj = trackBean
            arg1 = appId.toInt()
        })
    }

    fun flush() {
        sendImmediately(Message.obtain().apply {
            what = MSG_UPLOAD_NOW
            arg1 = appId.toInt()
        })
    }

    /**
     * The caller picks messageId, for example MSG_NOTIFY_UPDATE_LONG or MSG_NOTIFY_UPDATE_SHORT,
     * and the handler reads productId from obj as the event id. Because duplicates are checked by
     * what alone, a second call with the same id while one is pending is dropped, even when its
     * productId differs.
     */
    fun sendProductMessage(messageId: Int, delay: Long, productId: String, businessType: Int) {
        val msg = Message.obtain().apply {
            what = messageId
            arg1 = appId.toInt()
            arg2 = businessType
            obj = productId
        }
        sendDelayed(msg, delay)
    }

    private fun sendImmediately(msg: Message) {
        // Holding lock makes the pending check and the send one step, so two threads cannot both
        // see nothing pending and enqueue the same id twice.
        synchronized(lock) {
            if (handler == null) {
                LogHelper.getLogger().warn(
                    TAG,
                    "Dead worker dropping a message: " + msg.what
                )
                return
            }
            // Track beans are always queued; other messages are not duplicated while pending
            if (msg.what == MSG_TRACK_BEAN || !handler!!.hasMessages(msg.what)) {
                LogHelper.getLogger().debug(
                    TAG,
                    "appId=[" + appId + "] send immediately messageId=[" + msg.what + "]---current thread[" + Thread.currentThread() + "]"
                )
                handler?.sendMessage(msg)
            }
        }
    }

    private fun sendDelayed(msg: Message, delayMillis: Long) {
        synchronized(lock) {
            if (handler == null) {
                LogHelper.getLogger().warn(
                    TAG,
                    "Dead worker dropping a message: " + msg.what
                )
                return
            }
            // Track beans get no exemption here. Delayed variants use their own ids, so a pending
            // delayed timing run does not block an immediate timing message, and the reverse also
            // holds.
            if (!handler!!.hasMessages(msg.what)) {
                LogHelper.getLogger().debug(
                    TAG,
                    "appId=[" + appId + "] delay " + delayMillis + "ms send messageId=[" + msg.what + "]---current thread[" + Thread.currentThread() + "]"
                )
                handler?.sendMessageDelayed(msg, delayMillis)
            } else {
                LogHelper.getLogger().warn(
                    TAG, "appId=[" + appId + "] mHandler has Messages what: " + msg.what
                )
            }
        }
    }


    private class WorkerHandler(looper: Looper, val manager: TrackUploadManager) : Handler(
        looper
    ) {
        /**
         * This runs on the worker thread, so manager calls made from here for one app run one
         * after another, never at once.
         */
        override fun handleMessage(msg: Message) {
            try {
                val appId = msg.arg1.toLong()
                val businessType = msg.arg2
                LogHelper.getLogger().debug(
                    TAG,
                    "appId[$appId] do upload messageId=[" + msg.what + "]"
                )
                when (msg.what) {
                    MSG_TRACK_BEAN -> {
                        // obj is set only by sendTrackBean for this id, which makes the cast
                        // valid.
                        manager.handleTrackBean(msg.obj as TrackBean)
                    }
                    // All four timing ids lead to the same upload; the ids only keep their pending
                    // entries apart, and arg2 supplies the business type.
                    MSG_TIMING, MSG_TIMING_BIZ, MSG_TIMING_BIZ_DELAYED, MSG_TIMING_DELAYED -> {
                        manager.upload(
                            UploadType.TIMING.value(),
                            businessType
                        )
                    }
                    // The hash ids follow the same scheme as the timing ids, but with the HASH
                    // upload type.
                    MSG_HASH_BIZ, MSG_HASH_BIZ_DELAYED, MSG_HASH, MSG_HASH_DELAYED -> {
                        manager.upload(
                            UploadType.HASH.value(),
                            businessType
                        )
                    }
                    // flush sets no arg2, so businessType is 0 here, but uploadNow does not take
                    // it.
                    MSG_UPLOAD_NOW -> {
                        manager.uploadNow()
                    }
                    MSG_NOTIFY_UPDATE_LONG -> {
                        val eventId = msg.obj as String
                        LogHelper.getLogger().debug(
                            TAG,
                            "do delay notifyUpdate($eventId, ${msg.arg2})"
                        )
                        // The TrackApi instance is found by the appId read from arg1, and arg2 is
                        // passed through unchanged.
                        TrackApi.getInstance(appId).getConfigUpdater()
                            .notifyUpdate(
                                eventId,
                                msg.arg2
                            )
                    }
                    MSG_NOTIFY_UPDATE_SHORT -> {
                        val eventId = msg.obj as String
                        LogHelper.getLogger().debug(
                            TAG,
                            "do delay notifyUpdate($eventId, ${msg.arg2})"
                        )
                        TrackApi.getInstance(appId).getConfigUpdater()
                            .notifyUpdate(
                                eventId,
                                msg.arg2
                            )
                    }

                    else -> LogHelper.getLogger().warn(
                        TAG,
                        "Unexpected message received by TrackData worker: $msg"
                    )
                }
            } catch (e: RuntimeException) {
                // RuntimeExceptions are logged and swallowed so that one failing message does not
                // end the looper thread, and later messages still run.
                LogHelper.getLogger().warn(
                    TAG,
                    "Worker throw an unhandled exception",
                    e
                )
            }
        }
    }

    /**
     * The what values must stay distinct, because both duplicate checks and dispatch key on them.
     */
    companion object {
        private const val TAG = "Worker"

        const val MSG_TRACK_BEAN = 10
        const val MSG_TIMING_BIZ = 100
        const val MSG_TIMING_BIZ_DELAYED = 101
        const val MSG_TIMING = 110
        const val MSG_TIMING_DELAYED = 111

        const val MSG_HASH_BIZ = 300
        const val MSG_HASH_BIZ_DELAYED = 301
        const val MSG_HASH = 310
        const val MSG_HASH_DELAYED = 311

        const val MSG_NOTIFY_UPDATE_LONG = 50351
        const val MSG_NOTIFY_UPDATE_SHORT = 1281

        const val MSG_UPLOAD_NOW = 400
    }
}
