/*
 * Accepts a pair only when the pair, its domain unit and its IP list are all non-null and the list
 * has entries.
 */
package com.heytap.httpdns.dns

import com.heytap.httpdns.domainUnit.DomainUnitEntity
import okhttp3.httpdns.IpInfo

internal object CombineRequestFilter: (Pair<DomainUnitEntity?, List<IpInfo>?>?) -> Boolean {
    override fun invoke(pair: Pair<DomainUnitEntity?, List<IpInfo>?>?): Boolean {
        return pair != null && null != pair.first && null != pair.second && pair.second!!.isNotEmpty()
    }
}
