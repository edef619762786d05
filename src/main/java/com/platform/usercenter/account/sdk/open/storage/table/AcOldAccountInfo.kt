/*
 * Describes the pre-H5 account row that AcOpenStorageHelper keeps under the key account_info_tb,
 * the same name as its table. Its ssoid is what deleteOldAccountTokenAndInfo matches before
 * removing the row.
 */
package com.platform.usercenter.account.sdk.open.storage.table

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.platform.usercenter.common.util.AcJsonUtils
import java.io.Serializable

/**
 * The account kept by the sign-in before the H5 flow: its tokens are exchanged once for an
 * AcOpenAccountToken (AcOpenAccountTokenHelper.convertAccountToken), then the row is deleted.
 */
@Keep
@Entity(tableName = "account_info_tb")
data class AcOldAccountInfo(
        @PrimaryKey
        val ssoid: String,
        val primaryToken: String?,
        val refreshTicket: String?,
        val deviceId: String?,
        val country: String?
) : Serializable {
    /**
     * Gives the same JSON text that the storage helper writes for this row.
     */
    override fun toString(): String = AcJsonUtils.toJson(this)
}
