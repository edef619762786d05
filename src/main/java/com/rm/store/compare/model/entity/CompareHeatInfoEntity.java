/*
 * Plain holder of two heat counts and a market time value.
 */
package com.rm.store.compare.model.entity;

public class CompareHeatInfoEntity {
    /**
     * 热度
     */
    public long hotHeat;
    /**
     * 查看热度
     */
    public long popularityHeat;
    public long timeToMarket;
}
