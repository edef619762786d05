/*
 * Room entity keyed by ssoid, which SecondaryTokenInfo rows point to through userId. Only
 * primaryToken, userName and accountName are var, so only those three can be changed in place on a
 * loaded object. deviceId is the only parameter with a default, which is null.
 */
package com.platform.usercenter.ac.storage.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in account's row of user_tb: its tokens and what the account screens show.
 * alive "1" marks the account in use; userName and accountName are stored encrypted with userTime.
 */
@Entity(tableName = "user_tb")
data class AccountInfo(
    @PrimaryKey
    val ssoid: String,
    var primaryToken: String,
    val refreshTicket: String?,
    var userName: String,
    val country: String?,
    val isNeed2Bind: Int,
    val isNameModified: Int,
    val autoTokenExpirationTime: Long,
    val avatar: String?,
    val deviceId: String? = null,
    var accountName: String,
    val alive: String,
    val loginStatus: String,
    val userTime: String,
    val json: String?
) {
    companion object {
        /** The columns kept as plain text; userName and accountName are stored encrypted. */
        @JvmField
        val ignoreEncrypt = arrayOf(
            "ssoid", "primaryToken", "refreshTicket", "country", "isNeed2Bind", "isNameModified",
            "autoTokenExpirationTime", "avatar", "deviceId", "alive", "loginStatus", "userTime", "json"
        )
    }
}
