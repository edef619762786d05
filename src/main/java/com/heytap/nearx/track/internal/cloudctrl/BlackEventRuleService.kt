/*
 * Removes blacklisted tracking events from a batch before upload, using per-event rules fetched
 * through EventConfigService. Rules arrive asynchronously on the io scheduler. handleEventConfigs
 * indexes them by an eventType_eventId key, and the result is kept in filterMap, which the init
 * subscription replaces on each emission. filterEvents takes the observer's default data and
 * prunes it in place with filterBlackEvents. It uses the stored map, or a one-shot fetch while the
 * map is still null, then hands the same list to sendData. Whether a matching event is dropped
 * depends on the device operation string checked by isOperationAllowed.
 */
package com.heytap.nearx.track.internal.cloudctrl

import android.text.TextUtils
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.track.internal.cloudctrl.dao.EventBlackConfig
import com.heytap.nearx.track.internal.common.TimeoutObserver
import com.heytap.nearx.track.internal.extension.getLogger
import com.heytap.nearx.track.internal.extension.logWithTag
import com.heytap.nearx.track.internal.extension.toLogString
import com.heytap.nearx.track.internal.record.TrackBean
import com.heytap.nearx.track.internal.utils.PhoneMsgUtil
import com.heytap.nearx.track.internal.utils.logError
import com.heytap.nearx.track.internal.utils.logInfo
import configapi.EventConfigService
import org.json.JSONException

/**
 * ClassName: BlackEventRuleService
 *
 * Description: 上传黑名单服务，负责过滤黑名单事件
 */
class BlackEventRuleService(moduleId: Long) :
    CloudConfigModule("compass_$moduleId", moduleId) {

    private val logPrefix = "BlackEventRuleService[compass_$moduleId] "
    private val eventConfigs:List<EventBlackConfig> = emptyList()
    /**
     * Null until the first rule set arrives, and replaced as a whole on each update rather than
     * modified.
     */
    private var filterMap: Map<String, EventBlackConfig>? = null

    init {
        // The false flag selects subscribe rather than subscribeOnce, so every emission, including
        // an empty one, overwrites filterMap.
        CloudConfigModule.register(this)
        // 初始化默认从拉配置请求
        requestEventConfig(false) {
            filterMap = it
        }
    }

    /**
     * 处理黑名单事件配置，按 eventType_eventId 建立索引
     */
    private fun handleEventConfigs(eventList: List<EventBlackConfig>, isSubscribeOnce: Boolean, callback: (filterMap: Map<String, EventBlackConfig>)->Unit) {
        getLogger().logInfo(logPrefix, "isSubscribeOnce=[$isSubscribeOnce], requestEventConfig result=[$eventList]")
        // Insertion-ordered, and a later config with the same key overwrites an earlier one: two
        // entries with type 2 and id 5 both map to "2_5", and the second is kept.
        val cacheMap = linkedMapOf<String, EventBlackConfig>()
        for (item in eventList) {
            val key = "${item.eventType}_${item.eventId}"
            cacheMap[key] = item
        }
        callback(cacheMap)
    }

    /**
     * 过滤黑名单事件
     */
    private fun filterBlackEvents(trackBeanList: MutableList<TrackBean>?, filterMap: Map<String, EventBlackConfig>) {
        trackBeanList?.apply {
            // Locks on the list itself so that other code synchronizing on the same list cannot
            // touch it while entries are removed through the iterator.
            synchronized(this) {
                try {
                    val operation = PhoneMsgUtil.getOperation()
                    val iterator: MutableIterator<TrackBean> = this.iterator()
                    while (iterator.hasNext()) {
                        val track = iterator.next()
                        val key = "${track.eventType}_${track.eventId}"
                        val eventConfig = filterMap[key]
                        // Only events whose key has a rule are checked; events without one always
                        // stay in the list.
                        if (null != eventConfig && !isOperationAllowed(eventConfig.operationBlackList, operation)) {
                            ("eventType=[" + track.eventType + "], eventId=[" + track.eventId + "], " +
                                    "operation=[$operation]" + " is black event, not upload").logWithTag("DataFilterBlackList")
                            iterator.remove()
                        }
                    }
                } catch (e: Exception) {
                    // An exception ends the loop, and removals already made stay in effect.
                    getLogger().logError(logPrefix, "$e")
                }
            }
        }
    }
    private val eventConfigService: EventConfigService? get() = this.getService(EventConfigService::class.java)
    /**
     * 过滤条件是否符合
     *
     * @param operationBlackList 行为黑名单
     * @param operation 厂商
     * @return true 上报， false 不上报
     */
    private fun isOperationAllowed(operationBlackList: String, operation: String): Boolean {
        var result = true
        try {
            // An empty string or "[]" (spaces are stripped, so "[ ]" counts too) gives false, so
            // such a rule drops the event whatever the operation is.
            if (operationBlackList.isEmpty() || TextUtils.equals(operationBlackList.replace(" ", ""), "[]")) {
                result = false
            }
            else {
                "is contains operation = [${operationBlackList.contains(operation)}]".logWithTag("RequestNet")
                // 未获取到厂商时上报
                if (operation.isEmpty()) {
                    result = true
                }
                // 厂商在行为黑名单中则不上报，否则上报
                else if (operationBlackList.contains(operation)) {
                    // This is a plain substring test, not JSON parsing: operation "ab" also
                    // matches a list of ["abc"].
                    result = false
                }
            }
        } catch (e: JSONException) {
            getLogger().logError(logPrefix, "generate cacheEventRuleMap error=[" + e.toLogString() + "]")
        }
        return result
    }

    /**
     * 获取黑名单事件配置
     */
    private fun requestEventConfig(isSubscribeOnce: Boolean = true, callback: (filterMap: Map<String, EventBlackConfig>)->Unit) {
        // If the service is unavailable, the observable is null and the callback never runs.
        val observable = eventConfigService?.requestConfigs(eventConfigs)?.subscribeOn(Scheduler.io())
        when(isSubscribeOnce) {
            // subscribeOnce delivers a single result, while subscribe keeps passing later updates
            // to the same callback.
            true -> observable?.subscribeOnce { handleEventConfigs(it, isSubscribeOnce,callback) }
            else -> observable?.subscribe { handleEventConfigs(it, isSubscribeOnce,callback) }
        }
    }

      fun filterEvents(observer: TimeoutObserver<MutableList<TrackBean>>) {
        checkConfigUpdate()
        getLogger().logInfo(logPrefix, "filter Black event rule start")
        val trackList = observer.getDefaultData()
        // Reads the shared map once, so the filter runs against one consistent snapshot.
        val tempMap = filterMap
        if (null != tempMap) {
            filterBlackEvents(trackList, tempMap)
            observer.sendData(trackList)
        } else {
            // No rules yet, so fetch once. An empty result still filters (removing nothing) but is
            // not cached, so the next call fetches again.
            requestEventConfig(true) {
                if (it.isNotEmpty()) {
                    filterMap = it
                }
                filterBlackEvents(trackList, it)
                observer.sendData(trackList)
            }
        }
    }

}
