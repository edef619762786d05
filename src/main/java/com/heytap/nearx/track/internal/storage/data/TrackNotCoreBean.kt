package com.heytap.nearx.track.internal.storage.data

import bean.DbBean
import db.DbColumn
import db.DbTable

/**
 * des :非核心表结构
 */
@DbTable(tableName = "track_not_core") data class TrackNotCoreBean(
    override var _id: Long = 0,
    @DbColumn
    override var eventType: String = "",
    @DbColumn
    override var eventId: String = "",
    @DbColumn
    override var eventTime: Long = 0,
    @DbColumn
    override var eventCount: Long = 0,
    @DbColumn
    override var appVersion: String = "",
    @DbColumn
    override var access: String = "",
    @DbColumn
    override var sequenceId: String = "",
    @DbColumn
    override var uploadTryCount: Long = 0,
    @DbColumn
    override var sessionId: String = "",
    @DbColumn
    override var eventInfo: String = "",
    @DbColumn
    override var eventExtField: String = ""

) : DbBean
