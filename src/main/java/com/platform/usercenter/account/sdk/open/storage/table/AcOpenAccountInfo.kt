/*
 * Describes the cached profile row, which AcOpenStorageHelper stores whole as JSON under its table
 * name. ssoid and the fields from sex onward are non-null in Kotlin, while avatarUrl, userName and
 * accountName may be null. Only lastRequestTimestamp is a var, so it can change without copying
 * the row.
 */
package com.platform.usercenter.account.sdk.open.storage.table

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.platform.usercenter.common.util.AcJsonUtils
import java.io.Serializable

/**
 * The cached profile of the signed-in account: one row; lastRequestTimestamp is when it was
 * fetched, and nameHasModified is 1 or 0.
 */
@Keep
@Entity(tableName = "ac_open_account_info_tb")
data class AcOpenAccountInfo(
        val avatarUrl: String?,
        val userName: String?,
        val accountName: String?,
        @PrimaryKey
        val ssoid: String,
        val sex: String,
        val classifyByAge: String,
        val status: String,
        val maskedMobile: String,
        val maskedEmail: String,
        val country: String,
        val nameHasModified: Int,
        val registerTime: String,
        var lastRequestTimestamp: Long
) : Serializable {
    override fun toString(): String = AcJsonUtils.toJson(this)
}
