/*
 * Holds one trace setting as a Long under configKey, which AcOpenStorageHelper uses as the row's
 * key; toString gives the stored JSON.
 */
package com.platform.usercenter.account.sdk.open.storage.table

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.platform.usercenter.common.util.AcJsonUtils

/** A value of the trace settings, such as the last upload time, under its key. */
@Keep
@Entity(tableName = "ac_open_trace_config_tb")
class AcOpenTraceConfig {
    @PrimaryKey
    var configKey: String = ""
    var configValue: Long = 0

    override fun toString(): String = AcJsonUtils.toJson(this)
}
