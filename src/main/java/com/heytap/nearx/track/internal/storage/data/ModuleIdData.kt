/*
 * Describes one row of the track_module_ids table, holding a module id with its creation and
 * update times, all defaulting to zero.
 */
package com.heytap.nearx.track.internal.storage.data

import database.DbColumn
import database.DbTable

@DbTable(tableName = "track_module_ids")
data class ModuleIdData(
        var _id: Long = 0,

        @DbColumn
        var moduleId: Long = 0,

        @DbColumn
        var createTime: Long = 0,

        @DbColumn
        var updateTime: Long = 0
)
