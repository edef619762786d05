/*
 * Holds one row of the track_account_data table: a start and end time, counts of posts, successful
 * and failed requests, and a failure reason.
 */
package com.heytap.nearx.track.internal.storage.data

import database.DbColumn
import database.DbTable
import tracking.TrackEntity
import tracking.TrackField

@DbTable(tableName = "track_account_data")
data class TrackAccountData(
        var _id: Long = 0,

        @TrackField
        @DbColumn
        var startTime: Long = 0,

        @TrackField
        @DbColumn
        var endTime: Long = 0,

        @TrackField
        @DbColumn
        var postCount: Long = 0,

        @TrackField
        @DbColumn
        var successRequestCount: Long = 0,

        @TrackField
        @DbColumn
        var failRequestCount: Long = 0,

        @TrackField
        @DbColumn
        var failRequestReason: String = "") : TrackEntity
