/*
 * Plain holder of reservation data for one SKU: its reserved count and reservation state.
 */
package com.rm.store.home.model.entity;

public class HomeReserveEntity {
    public String skuId = "";
    // 已预约数
    public int count = 0;
    // 预订状态
    public boolean state = false;

}
