/*
 * Holds an account name, a user name, two Int flags and a nullable avatar under one ssoid.
 */
package com.platform.usercenter.ac.storage.table

data class UpdateAccountInfo(
    val ssoid: String,
    var accountName: String,
    val isNeed2Bind: Int,
    var userName: String,
    val isNameModified: Int,
    var avatar: String?
)
