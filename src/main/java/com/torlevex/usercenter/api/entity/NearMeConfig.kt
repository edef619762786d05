package com.torlevex.usercenter.api.entity

import android.content.Context

/** Settings for the NearMe statistics channel that IPublicStatisticProvider.initNearMeStatistics sets up. */
data class NearMeConfig(
    val appId: Int,
    val appCode: String,
    val context: Context,
    val cta: Boolean = false,
    val debug: Boolean = false
)
