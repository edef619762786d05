/*
 * Keeps the cloud-delivered event rules for one module and uses them to set the event level on
 * lists of TrackBean. The rules are keyed by "eventType_eventId". At construction the module
 * registers itself and starts a request with isSubscribeOnce=false, and every result it delivers
 * replaces eventRules. filterEvents takes the observer's default list and applies the cached rules
 * when present; otherwise it makes an on-demand request and applies that result. Either way the
 * list goes back through observer.sendData. eventRules is written from request callbacks and read
 * in filterEvents.
 */
package com.heytap.nearx.track.internal.cloudctrl

import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.track.internal.cloudctrl.dao.EventRuleConfig
import com.heytap.nearx.track.internal.common.TimeoutObserver
import com.heytap.nearx.track.internal.extension.debugLog
import com.heytap.nearx.track.internal.extension.getLogger
import com.heytap.nearx.track.internal.record.TrackBean
import com.heytap.nearx.track.internal.utils.d
import provider.EventRuleProvider

/**
 * @description 事件规则service
 *
 */
class EventRuleService(moduleId: Long) : CloudConfigModule("compass_$moduleId", moduleId) {
    private val tag = "EventRuleService[compass_${moduleId}]"
    /**
     * Null until the first result arrives; filterEvents treats null as not loaded and requests on
     * demand.
     */
    private var eventRules: Map<String, EventRuleConfig>? = null
    private val requestParams: List<EventRuleConfig> = emptyList()

    //注册模块并持续订阅云端事件规则，结果缓存到eventRules
    init {
        CloudConfigModule.register(this)
        // Passing false takes the k branch, so each delivered map overwrites the cache, even an
        // empty one.
        requestEventConfig(false) {
            eventRules = it
        }
    }

    //处理云端下发的事件配置
    private fun handleEventConfig(
        eventConfigList: List<EventRuleConfig>,
        isSubscribeOnce: Boolean,
        callback: (Map<String, EventRuleConfig>) -> Unit
    ) {
        getLogger().d(
            tag, "isSubscribeOnce=[$isSubscribeOnce], requestEventConfig " +
                    "result=[$eventConfigList]"
        )
        val map = mutableMapOf<String, EventRuleConfig>()
        eventConfigList.forEach {
            // The key format must match the lookup in filterEventInternal; eventType "click" and
            // eventId "1001" give "click_1001". For duplicate keys the later entry wins.
            map["${it.eventType}_${it.eventId}"] = it
        }
        callback(map)
    }

    //对列表中的事件设置对应的事件等级
    private fun filterEventInternal(
        trackBeanList: List<TrackBean>?,
        filterMap: Map<String, EventRuleConfig>
    ) {
        // A null list is left untouched, and filterEvents still passes it to sendData.
        if (trackBeanList == null) {
            return
        }
        // Holds the list's own monitor while levels are written, which excludes other code that
        // locks the same list.
        synchronized(trackBeanList) {
            for (filterBean in trackBeanList) {
                val event = filterMap["${filterBean.eventType}_${filterBean.eventId}"]
                // Beans with no matching rule keep their current eventLevel.
                if (event != null) {
                    filterBean.eventLevel = EventLevel.fromValue(event.eventLevel)
                    ("$tag===>filterEventInternal--->moduleId=[$moduleId], eventType=[${filterBean.eventType}], eventId=[${filterBean.eventId}]," +
                            "eventLevel=[${filterBean.eventLevel}]").debugLog("DataFilterList")
                }
            }
        }
    }

    private fun getConfigService(): EventRuleProvider? {
        return createService(EventRuleProvider::class.java)
    }

    //请求云控平台，获取事件配置
    private fun requestEventConfig(
        isSubscribeOnce: Boolean = true,
        callback: (Map<String, EventRuleConfig>) -> Unit
    ) {

        // If createService or getEventRules yields null, the chain is null and the callback never
        // runs, so nothing is sent on that path.
        val requestObservable =
            getConfigService()?.getEventRules(requestParams)?.o(Scheduler.f.b())
        if (isSubscribeOnce) {
            requestObservable?.p { handleEventConfig(it, isSubscribeOnce, callback) }
        } else {
            requestObservable?.k{handleEventConfig(it, isSubscribeOnce, callback)}
        }
    }

    //请求事件规则，返回TrackBean的具体事件等级
    fun filterEvents(observer: TimeoutObserver<List<TrackBean>>) {
        ensureInitialized()
        getLogger().d(tag, "filter event rule start")
        val trackBeanList = observer.getDefaultData()
        // Copies the field to a local so the null check and the use see the same map, even if the
        // subscription replaces the field in between.
        val eventRules = this.eventRules
        if (eventRules != null) {
            filterEventInternal(trackBeanList, eventRules)
            observer.sendData(trackBeanList)
        } else {
            requestEventConfig {
                // An empty result is not cached, so the next call requests again; the list is
                // still sent unchanged.
                if (it.isNotEmpty()) {
                    this.eventRules = it
                }
                filterEventInternal(trackBeanList, it)
                observer.sendData(trackBeanList)
            }
        }
    }
}
