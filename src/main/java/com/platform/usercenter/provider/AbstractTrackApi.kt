/*
 * Keeps its own copy of the cta flag, passes each change on through setCta, and isCta reads the
 * stored copy.
 */
package com.platform.usercenter.provider

import com.torlevex.usercenter.api.provider.IPublicStatisticProvider

abstract class AbstractTrackApi(private var cta: Boolean = false) : IPublicStatisticProvider.StatisticApi {

    override fun cta(netRequestEnable: Boolean) {
        cta = netRequestEnable
        setCta(netRequestEnable)
    }

    internal abstract fun setCta(netRequestEnable: Boolean)

    fun isCta(): Boolean = cta

}
