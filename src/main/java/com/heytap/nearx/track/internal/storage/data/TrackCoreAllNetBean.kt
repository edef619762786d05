/*
 * Holds one row of the track_core_all_net table as a mutable data class that implements every
 * DbBean property, each defaulting to zero or an empty string; because every parameter has a
 * default, Kotlin also generates a no-argument constructor.
 */
package com.heytap.nearx.track.internal.storage.data

import database.DbBean
import annotation.Column
import annotation.Entity

@Entity(tableName = "track_core_all_net")
data class TrackCoreAllNetBean(
    /**
     * PK
     */
    override var _id: Long = 0,
    /**
     * 事件类型
     */
    @Column
    override var eventType: String = "",
    /**
     * 事件 id
     */
    @Column
    override var eventId: String = "",
    /**
     * 事件发生时间
     */
    @Column
    override var eventTime: Long = 0,
    /**
     * 事件发生个数
     */
    @Column
    override var eventCount: Long = 0,
    /**
     * 事件发生时版本号
     */
    @Column
    override var appVersion: String = "",
    @Column
    override var access: String = "",
    /**
     * 事件序列号
     */
    @Column
    override var sequenceId: String = "",
    /**
     * 事件已经尝试上传的次数，事件入库时默认为 0
     */
    @Column
    override var uploadTryCount: Long = 0,
    /**
     * sdk 会话
     */
    @Column
    override var sessionId: String = "",
    /**
     * 事件信息
     */
    @Column
    override var eventInfo: String = "",
    /**
     * 事件额外数据
     */
    @Column
    override var eventExtField: String = ""
) : DbBean
