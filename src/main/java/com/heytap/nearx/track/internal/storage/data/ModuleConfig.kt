/*
 * Describes one row of the track_module_config table, pairing a moduleId with its url, channel and
 * two property strings, all stored as @DbColumn fields.
 */
package com.heytap.nearx.track.internal.storage.data

import database.DbColumn
import database.DbTable

@DbTable(tableName = "track_module_config")
data class ModuleConfig(
        var _id: Long = 0,

        @DbColumn
        var moduleId: Long = -1,

        @DbColumn
        var url: String = "",

        @DbColumn
        var channel: String = "",

        @DbColumn
        var headProperty: String = "",

        @DbColumn
        var eventProperty: String = "")
