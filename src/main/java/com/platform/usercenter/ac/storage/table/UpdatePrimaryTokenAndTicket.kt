package com.platform.usercenter.ac.storage.table

/**
 * UpdatePrimaryTokenAndTicket
 *
 */
data class UpdatePrimaryTokenAndTicket(
    val ssoid: String,
    var primaryToken: String,
    var refreshTicket: String,
)
