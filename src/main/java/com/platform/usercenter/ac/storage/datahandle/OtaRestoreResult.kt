/*
 * Carries a restore outcome; its defaults describe success with no data.
 */
package com.platform.usercenter.ac.storage.datahandle

data class OtaRestoreResult(
    val result: Boolean = true,
    val resultMsg: String = "restore success",
    val restoreData: String? = null
)
