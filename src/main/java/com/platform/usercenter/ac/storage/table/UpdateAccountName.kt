/*
 * Pairs an ssoid with a mutable account name and an Int bind flag.
 */
package com.platform.usercenter.ac.storage.table

data class UpdateAccountName(
    val ssoid: String,
    var accountName: String,
    val isNeed2Bind: Int
)
