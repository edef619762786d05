package com.platform.usercenter.ac.storage.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The component settings (as JSON) the config server sent for one business, and when. */
@Entity(tableName = "component_config")
data class ComponentConfig(
    val biz: String,
    val configMap: String?,
    val updateTime: Long
) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
