/*
 * Holds the app-wide cloud settings: an app config forced into fixed bounds whenever it is
 * assigned, a flexible config, region hosts that also fill the BIZ and TECH domains, and event
 * rule and blacklist maps keyed by eventType_eventId. Each setter builds its result first and then
 * replaces the whole field, so a reader holding an old map or list keeps seeing the old data. The
 * list setters ignore empty input and leave earlier values in place.
 */
package app.cloudconfig

import com.heytap.nearx.cloudconfig.AreaHostEntity
import com.oplus.nearx.track.internal.common.a_2.n_2
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.s_2
import java.util.concurrent.ConcurrentHashMap

class AppGlobalCloudConfig {


    var appConfig: AppConfigEntity = AppConfigEntity()

        set(value) {
            // clampToLimits edits the given entity in place and returns it, so the caller's object
            // is changed too and the field refers to that same instance.
            val newValue = clampToLimits(value)
            field = newValue
        }

    var appConfigFlexible: AppConfigFlexibleEntity = AppConfigFlexibleEntity()

    var bizDomain: String = ""
    var techDomain: String = ""

    /**
     * 区域域名信息
     */
    var areaHosts: List<AreaHostEntity> = emptyList()
        set(value) {
            // Entries are applied in order, so with two BIZ entries the later host wins; a domain
            // with no entry in the list keeps its previous value rather than being cleared.
            value.forEach {
                when (it.tag) {
                    BIZ_TAG -> bizDomain = it.host
                    TECH_TAG -> techDomain = it.host

                    else -> s_2.b().d(
                        TAG, "globalDomain tag not in [$BIZ_TAG,$TECH_TAG]"
                    )
                }
            }
            field = value
        }

    var eventRuleMap: Map<String, EventRuleEntity> = emptyMap()
        private set

    var eventBlackMap: Map<String, EventBlackEntity> = emptyMap()
        private set

    fun setEventBlackList(blackEventList: List<EventBlackEntity>) {
        // An empty list leaves the previous blacklist in place, so it cannot be cleared this way.
        if (blackEventList.isEmpty()) return
        val currentBlakEventMap: MutableMap<String, EventBlackEntity> = ConcurrentHashMap()
        blackEventList.forEach {
            // The key joins type and id, e.g. type 1 and id "a" give "1_a"; with a duplicate key
            // the last entry is kept.
            currentBlakEventMap["${it.eventType}_${it.eventId}"] = it
        }
        eventBlackMap = currentBlakEventMap
    }

    fun setEventRuleList(eventRuleList: List<EventRuleEntity>) {
        if (eventRuleList.isEmpty()) return
        val newMap: MutableMap<String, EventRuleEntity> = ConcurrentHashMap()
        eventRuleList.forEach {
            newMap["${it.eventType}_${it.eventId}"] = it
        }
        eventRuleMap = newMap
    }

    /**
     * 限制应用配置范围
     */
    private fun clampToLimits(fromRemoteConfigEntity: AppConfigEntity): AppConfigEntity {

        // Each field is first lowered to its upper bound and then raised to its lower bound; e.g.
        // with bounds 10 and 100, 500 becomes 100 and 3 becomes 10. Because the lower bound is
        // checked last, it wins if it ever exceeds the upper one.
        with(fromRemoteConfigEntity) {

            //可设置的值是[最小值，MAXVALUE]范围
            if (uploadIntervalCount > n_2.v()) {
                uploadIntervalCount = n_2.v()
            }
            if (uploadIntervalCount < n_2.w()) {
                uploadIntervalCount = n_2.w()
            }

            if (uploadIntervalTime > n_2.y()) {
                uploadIntervalTime = n_2.y()
            }
            if (uploadIntervalTime < n_2.z()) {
                uploadIntervalTime = n_2.z()
            }

            if (hashTimeFrom > n_2.r()) {
                hashTimeFrom = n_2.r()
            }

            //用户设置的最小值必须大于系统规定的最小值
            if (hashTimeFrom < n_2.s()) {
                hashTimeFrom = n_2.s()
            }

            // hashTimeUntil is held to the same bounds as hashTimeFrom, and the two values are not
            // compared with each other.
            if (hashTimeUntil > n_2.r()) {
                hashTimeUntil = n_2.r()
            }
            if (hashTimeUntil < n_2.s()) {
                hashTimeUntil = n_2.s()
            }

            if (hashUploadIntervalCount > n_2.o()) {
                hashUploadIntervalCount = n_2.o()
            }
            if (hashUploadIntervalCount < n_2.p()) {
                hashUploadIntervalCount = n_2.p()
            }

            if (balanceIntervalTime > n_2.f()) {
                balanceIntervalTime = n_2.f()
            }
            if (balanceIntervalTime < n_2.g()) {
                balanceIntervalTime = n_2.g()
            }

            if (balanceFlushIntervalTime > n_2.b()) {
                balanceFlushIntervalTime = n_2.b()
            }
            if (balanceFlushIntervalTime < n_2.c()) {
                balanceFlushIntervalTime = n_2.c()
            }
        }

        return fromRemoteConfigEntity
    }


    companion object {

        private const val TAG = "AppGlobalCloudConfig"

        private const val BIZ_TAG = "BIZ"

        private const val TECH_TAG = "TECH"

    }
}
