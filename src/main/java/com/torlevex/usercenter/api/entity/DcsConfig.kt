package com.torlevex.usercenter.api.entity

import android.content.Context

/** Settings for the DCS statistics channel that IPublicStatisticProvider.initUcDcsStatistics sets up. */
data class DcsConfig(
    val appId: Int,
    val context: Context,
    val cta: Boolean = false
)
