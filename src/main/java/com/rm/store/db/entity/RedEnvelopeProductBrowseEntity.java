/*
 * Room entity for one browse record, holding the SPU id and activity code together with the time
 * they were browsed.
 */
package com.rm.store.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 红包商品浏览历史实体类
 */
@Entity(tableName = "red_envelope_browse_history")
public class RedEnvelopeProductBrowseEntity {

    /**
     * The browse time is the primary key, so two records made in the same millisecond share one
     * key.
     */
    @PrimaryKey
    @ColumnInfo(name = "browse_time_millis")
    public long browseTimeMillis;

    // 商品 id
    @ColumnInfo(name = "spu_id")
    public String spuId = "";
    // 红包活动码
    @ColumnInfo(name = "act_code")
    public String actCode = "";

}
