package com.torlevex.usercenter.api.entity

import android.content.Context

/** Settings for the NearX track channel that IPublicStatisticProvider.initNearTrackStatistics sets up. */
data class NearTrackConfig(
    val appId: Int,
    val trackAppId: Long,
    val context: Context,
    val isTest: Boolean = false
)
