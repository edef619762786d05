package com.platform.usercenter.ac.storage.table

/**
 * UpdateUserName
 *
 */
data class UpdateUserName(
    val ssoid: String,
    var userName: String,
    val isNameModified: Int,
)
