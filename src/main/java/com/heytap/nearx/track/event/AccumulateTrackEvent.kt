/*
 * Collects repeated events in memory per module and stores them in batches instead of one record
 * per call. Callers fill an event with put or bindTarget and then call commit. Commit finds or
 * creates the CacheAccumulateEntity for the context's moduleId and enqueues the event on that
 * entity's TaskQueue. Inside the queue, events with the same type, id and data share one cache
 * entry whose count grows. Once the configured count or interval is reached, a flush task turns
 * every entry into a TrackBean and hands the batch to TrackRecordManager, and an app lifecycle
 * change flushes all modules.
 */
package com.heytap.nearx.track.event

import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.common.AppLifeListener
import com.heytap.nearx.track.internal.common.AppLifeManager
import com.heytap.nearx.track.internal.common.ntp.NtpClock
import com.heytap.nearx.track.internal.common.queuetask.TaskQueue
import com.heytap.nearx.track.internal.extension.hashKey
import com.heytap.nearx.track.internal.extension.toJsonString
import com.heytap.nearx.track.internal.record.TrackBean
import com.heytap.nearx.track.internal.record.TrackRecordManager
import com.heytap.nearx.track.internal.utils.TrackParseUtil
import com.bumptech.glide.request.target.Target
import event.IEvent
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * 归纳事件：相同事件在内存中累计计数，达到条数或时间阈值后批量入库
 */
open class AccumulateTrackEvent<T : IEvent> internal constructor(
    private val eventType: String,
    private val eventId: String
) : IEvent {

    /**
     * Part of cacheKey, so events that differ only in their data are counted separately.
     */
    private val eventData = JSONObject()
    private var eventCount: Long = 1L
    private var eventTime: Long = System.currentTimeMillis()

    override fun put(key: String, value: Any?): T {
        eventData.put(key, value)
        return this as T
    }

    override fun bindTarget(target: Target): T {
        TrackParseUtil.fillJsonByValueAnnotation(target, eventData)
        return this as T
    }

    override fun commit(context: TrackContext) {
        // Only this event object is handed over; if its key is already cached, the cached object
        // is counted and this one is dropped.
        lookupEntity(context).putEvent(this as AccumulateTrackEvent<IEvent>)
    }

    /**
     * 增加事件计数
     */
    fun incrementCount(): Long {
        eventCount++
        return eventCount
    }

    /**
     * 构建待入库事件
     */
    fun toRecord() = TrackBean(eventType, eventId, eventTime, eventData.toJsonString(), eventCount)

    /**
     * 构建事件Key
     */
    fun cacheKey(): String {
        // The same type, id and data give the same key, so those events merge into one counted
        // record.
        return (eventType + eventId + eventData).hashKey()
    }

    /**
     * 开启新的计数器
     */
    fun startAt(time: Long): AccumulateTrackEvent<IEvent> {
        // Called when the event first enters the cache, so it starts again at count 1 with the NTP
        // time passed in.
        eventCount = 1L
        eventTime = time
        return this as AccumulateTrackEvent<IEvent>
    }

    private class CacheAccumulateEntity(val trackContext: TrackContext) {
        /**
         * 上次入库时间
         */
        private var lastFlushTime = System.currentTimeMillis()

        /**
         * 缓存数据
         */
        private val events = mutableMapOf<String, AccumulateTrackEvent<IEvent>>()

        /**
         * 入库执行队列
         */
        private val flushQueue = TaskQueue()

        /**
         * 归纳事件计数器
         */
        private val counter = AtomicInteger()

        /**
         * 是否需要入库
         */
        private fun shouldFlush(): Boolean {
            // With accumulateCount 3, the third queued event makes counter 3, the swap resets it
            // to 0 and returns true; otherwise a flush also happens once the interval has elapsed,
            // and abs makes a backward clock jump count as elapsed time.
            return counter.compareAndSet(
                SDKConfigService.instance2.accumulateCount, 0
            ) || Math.abs(System.currentTimeMillis() - lastFlushTime) >=
                    SDKConfigService.instance2.accumulateInterval
        }

        private fun drainRecords(): List<TrackBean>? {
            // Returning null on an empty cache lets flush skip calling trackAll.
            return if (events.values.isNotEmpty()) {
                events.values.map {
                    it.toRecord()
                }.apply {
                    events.clear()
                }
            } else null
        }

        fun putEvent(trackEvent: AccumulateTrackEvent<IEvent>) {
            // Running every change on the queue keeps access to the plain events map on one task
            // at a time.
            flushQueue.enqueue(object : TaskQueue.Task() {
                override fun run() {
                    NtpClock.withNtpTime { timeStamp ->
                        val cacheKey = trackEvent.cacheKey()
                        events[cacheKey]?.let { event ->
                            event.incrementCount()
                        } ?: events.put(cacheKey, trackEvent.startAt(timeStamp))

                        counter.addAndGet(1)
                        if (shouldFlush()) {
                            // flush only enqueues, so the drain runs after this task calls finish.
                            flush()
                        }
                        finish()
                    }
                }
            })
        }

        fun flush() {
            flushQueue.enqueue(object : TaskQueue.Task() {
                override fun run() {
                    drainRecords()?.let { TrackRecordManager.trackAll(trackContext, it) }
                    // Reset even when nothing was drained, which restarts the interval.
                    lastFlushTime = System.currentTimeMillis()
                    finish()
                }
            })
        }
    }

    companion object {

        private val moduleAccumulateCache =
            ConcurrentHashMap<Long, CacheAccumulateEntity>()

        init {
            // Registered once, when the companion object is first loaded.
            AppLifeManager.instance.addListener(object : AppLifeListener {
                override fun onChanged() {
                    flushAll()
                }
            })
        }

        /**
         * 查询App内存缓存
         */
        private fun lookupEntity(context: TrackContext): CacheAccumulateEntity =
            moduleAccumulateCache[context.moduleId] ?: createEntity(context)

        /**
         * 创建缓存
         */
        @Synchronized
        private fun createEntity(context: TrackContext): CacheAccumulateEntity {
            // The lock plus putIfAbsent make concurrent first commits for a module end up with one
            // shared entity, while lookupEntity reads the map without the lock.
            val appIdHash = context.moduleId
            if (moduleAccumulateCache[appIdHash] == null) {
                moduleAccumulateCache.putIfAbsent(appIdHash, CacheAccumulateEntity(context))
            }
            return moduleAccumulateCache[appIdHash]!!
        }

        /**
         * 缓存刷盘
         */
        @JvmStatic
        fun flushAll() {
            // Each flush is queued behind any pending puts for that module.
            moduleAccumulateCache.values.forEach {
                it.flush()
            }
        }
    }
}
