/*
 * Looks up the event info that a cloud-delivered whitelist assigns to a view and operation pair,
 * for one module. At construction the module registers and starts a request with
 * isSubscribeOnce=false, and every result it delivers replaces whiteListMap, keyed by
 * "viewId_operationId". filterEvent builds the same key from its arguments. It searches the cache,
 * or makes an on-demand request when nothing is cached yet. It answers through the observer with a
 * ViewEventInfo on a hit or null on a miss.
 */
package com.heytap.nearx.track.internal.cloudctrl

import androidx.annotation.UiThread
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.track.internal.cloudctrl.dao.WhiteListEntity
import com.heytap.nearx.track.internal.common.TimeoutObserver
import com.heytap.nearx.track.internal.extension.getLogger
import com.heytap.nearx.track.internal.utils.ViewEventUtils
import com.heytap.nearx.track.internal.utils.d
import provider.WhiteListProvider

/**
 * @description 可视化白名单事件规则service
 *
 */
class VisualWhiteEventRuleService(moduleId: Long) : CloudConfigModule("compass_$moduleId", moduleId) {

    /**
     * Null until the first result arrives.
     */
    private var whiteListMap: Map<String, WhiteListEntity>? = null

    //注册模块并持续订阅云端白名单，结果缓存到whiteListMap
    init {
        CloudConfigModule.register(this)
        requestEventConfig(false) {
            // Each delivery replaces the cache, including an empty map.
            whiteListMap = it
        }
    }

    //处理云端下发的事件配置
    private fun handleEventConfig(
            eventConfigList: List<WhiteListEntity>,
            callback: (Map<String, WhiteListEntity>) -> Unit
    ) {
        getLogger().d(TAG, "dealEventConfig result=[$eventConfigList]")
        val map = mutableMapOf<String, WhiteListEntity>()
        eventConfigList.forEach {
            // Must match eventKey in filterEvent; viewId "v1" with operationId "2" gives "v1_2".
            // For duplicate keys the later entry wins.
            map["${it.viewId}_${it.operationId}"] = it
        }
        callback(map)
    }

    //根据白名单查找事件信息，未命中时返回null
    private fun filterWhiteEventInternal(eventKey: String,
                                         filterMap: Map<String, WhiteListEntity>,
                                        observer: TimeoutObserver<ViewEventUtils.ViewEventInfo>) {
        val whiteListEntity = filterMap[eventKey]
        // A miss still sends null, so a lookup that runs always answers the observer.
        if (whiteListEntity != null) {
            observer.sendData(ViewEventUtils.ViewEventInfo(whiteListEntity.eventId,whiteListEntity.eventType,whiteListEntity.extend))
        } else {
            observer.sendData(null)
        }
    }

    private fun getConfigService(): WhiteListProvider? {
        return createService(WhiteListProvider::class.java)
    }

    //请求云控平台，获取事件配置
    private fun requestEventConfig(
            isSubscribeOnce: Boolean = true,
            callback: (Map<String, WhiteListEntity>) -> Unit
    ) {

        // No request parameters are sent; a null service or null observable means the callback
        // never runs.
        val requestObservable =
                getConfigService()?.getWhiteList(emptyMap())?.o(Scheduler.f.b())
        if (isSubscribeOnce) {
            requestObservable?.p { handleEventConfig(it, callback) }
        } else {
            requestObservable?.k { handleEventConfig(it, callback) }
        }
    }

    //请求白名单规则，返回控件操作对应的事件信息
    @UiThread
    fun filterEvent(viewId: String,operationId:String, observer: TimeoutObserver<ViewEventUtils.ViewEventInfo>) {
        getLogger().d(TAG, "filter event  viewID=[$viewId]  operationId = [$operationId]")
        // Empty ids are answered at once through onData(null), before ensureInitialized and before
        // any request.
        if (viewId.isEmpty() || operationId.isEmpty()) {
            observer.onData(null)
            return
        }
        ensureInitialized()
        // A local copy keeps the null check and the lookup on the same map.
        val whiteListMap = this.whiteListMap
        val eventKey = "${viewId}_${operationId}"
        if (whiteListMap != null) {
            filterWhiteEventInternal(eventKey,whiteListMap, observer)
        } else {
            requestEventConfig {
                // An empty result is not cached, so a later call requests again; looking up in the
                // empty map sends null.
                if (it.isNotEmpty()) {
                    this.whiteListMap = it
                }
                filterWhiteEventInternal(eventKey,it, observer)
            }
        }
    }

    companion object {
        private const val TAG = "VisualWhiteEventRuleService"
    }
}
