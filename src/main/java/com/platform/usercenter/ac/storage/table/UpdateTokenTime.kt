package com.platform.usercenter.ac.storage.table

/**
 * UpdateTokenTime
 *
 */
data class UpdateTokenTime(
    val ssoid: String,
    val autoTokenExpirationTime: Long,
)
