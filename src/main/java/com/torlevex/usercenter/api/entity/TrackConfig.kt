package com.torlevex.usercenter.api.entity

import android.app.Application

/** Settings for the track channel that IPublicStatisticProvider.initUcTrack sets up. */
data class TrackConfig(
    val appId: Long,
    val application: Application,
    val region: String,
    val env: Int = 0,
    val enableLog: Boolean = false,
    val cta: Boolean = false
)
