/*
 * Pairs an ssoid with a device id that may be null.
 */
package com.platform.usercenter.ac.storage.table

data class UpdateDeviceId(
    val ssoid: String,
    val deviceId: String?
)
