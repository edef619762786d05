/*
 * Describes the shared account token row, which AcOpenStorageHelper keeps under its table name as
 * a single row whatever the ssoid. Its ssoid, refreshToken and deviceId fill the account refresh
 * request, and refreshOldToken hands back its secondaryToken.
 */
package com.platform.usercenter.account.sdk.open.storage.table

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.platform.usercenter.common.util.AcJsonUtils
import java.io.Serializable

/**
 * The account-level token shared by every appId of the open path: one row, replaced on each save.
 */
@Keep
@Entity(tableName = "ac_open_account_token_tb")
data class AcOpenAccountToken(
        @PrimaryKey
        val ssoid: String,
        val idToken: String?,
        val accessToken: String?,
        val refreshToken: String?,
        val secondaryToken: String?,
        val primaryToken: String?,
        val refreshTicket: String?,
        val deviceId: String?
) : Serializable {
    override fun toString(): String = AcJsonUtils.toJson(this)
}
