package com.heytap.nearx.track.internal.storage.data

import bean.DbBean
import db.DbColumn
import db.DbTable

/**
 *
 * @desc 实时数据库bean对象
 *
 **/
@DbTable(tableName = "track_realtime") data class TrackRealTimeBean(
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
