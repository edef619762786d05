/*
 * Pairs an ssoid with a mutable, non-null json string.
 */
package com.platform.usercenter.ac.storage.table

data class UpdateJson(
    val ssoid: String,
    var json: String
)
