/*
 * Restore outcome whose defaults describe failure; a null transformData means nothing was
 * restored.
 */
package com.platform.usercenter.ac.storage.datahandle

data class RestoreResult(
    val result: String = "restore fail:",
    val transformData: TransformData? = null
)
