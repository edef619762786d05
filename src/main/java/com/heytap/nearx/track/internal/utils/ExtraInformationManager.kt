/*
 * Holds one lazily created TVPlugin that fills a new JSON object with extra information and
 * reports whether the device is a TV.
 */
package com.heytap.nearx.track.internal.utils

import device.TVPlugin
import org.json.JSONObject

internal object ExtraInformationManager {
    private val tvPlugin = lazy { TVPlugin() }

    fun getExtraInformation(): JSONObject {
        val obj = JSONObject()
        getTvPlugin2().fillExtraInfo(obj)
        return obj
    }

    fun isTv() = getTvPlugin2().isTv()

    private fun getTvPlugin2(): TVPlugin {
        return tvPlugin.value
    }
}
