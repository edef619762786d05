/*
 * Holds one trace chain row, which AcOpenStorageHelper stores under the chain prefix plus its
 * traceId, so two chains with the same traceId overwrite each other.
 */
package com.platform.usercenter.account.sdk.open.storage.table

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A trace chain kept until it is uploaded: its traceId and its JSON. */
@Keep
@Entity(tableName = "ac_open_trace_chain_tb")
class AcOpenTraceChain {
    @PrimaryKey
    var traceId: String = ""
    var chainContent: String? = null
}
