/*
 * Sends each statistic event to AutoTrace as one map carrying its entries plus the log tag and
 * event id; upLoadNow is not read.
 */
package com.platform.usercenter.diff.uws

import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.uws.service.interfaces.IUwsStatisticService

class UwsStatisticService : com.platform.usercenter.uws.service.UwsStatisticService(), IUwsStatisticService {
    override fun onStatistic(logTag: String, eventId: String, logMap: MutableMap<String, String>?, upLoadNow: Boolean) {
        val map = logMap ?: LinkedHashMap()
        map["log_tag"] = logTag
        map["event_id"] = eventId
        AutoTrace.get().upload(map)
    }
}
