/*
 * Room table row keyed by a non-null SKU id, holding one byte close state that is 1 on a newly
 * constructed entity.
 */
package com.rm.store.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "exchange_sku_bottom_inlet_show_state")
public class ExchangeSkuBottomInletShowStateEntity {

    @NonNull
    @ColumnInfo(name = "sku_id")
    @PrimaryKey
    public String skuId = "";

    // 关闭状态
    @ColumnInfo(name = "close_state")
    public byte closeState = 1;

}
