/*
 * Room entity whose two strings make up the row, with _uid as its key.
 */
package com.platform.usercenter.ac.storage.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One key/value setting of the account engine (table account_config). */
@Entity(tableName = "account_config")
data class AccountConfig(
    @ColumnInfo(name = "config_key")
    val configKey: String,
    @ColumnInfo(name = "config_value")
    val configValue: String
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it. 0 means not yet
     * inserted, and Room lets SQLite assign the value.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_uid")
    var uid: Int = 0
}
