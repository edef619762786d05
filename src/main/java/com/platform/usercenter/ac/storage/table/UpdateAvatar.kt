/*
 * Pairs an ssoid with a mutable avatar string that cannot be null.
 */
package com.platform.usercenter.ac.storage.table

data class UpdateAvatar(
    val ssoid: String,
    var avatar: String
)
