/*
 * Pairs an ssoid with a login status stored as a String.
 */
package com.platform.usercenter.ac.storage.table

data class UpdateLoginStatus(
        val ssoid: String,
        val loginStatus: String
)
