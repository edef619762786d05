/*
 * Room table whose rows carry nothing but the SKU id primary key, so a row's presence is all it
 * records.
 */
package com.rm.store.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 首页预约状态表
 */
@Entity(tableName = "home_reserve_state")
public class HomeReserveStateEntity {

    @NonNull
    @ColumnInfo(name = "sku_id")
    @PrimaryKey
    public String skuId = "";

}
