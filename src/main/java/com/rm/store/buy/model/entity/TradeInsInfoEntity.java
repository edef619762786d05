/*
 * Plain holder of three strings, each starting as an empty string.
 */
package com.rm.store.buy.model.entity;

/**
 * 选中的以旧换新旧机：机型、图片与估价
 */
public class TradeInsInfoEntity {
    public String deviceName = "";
    public String imageUrl = "";
    public String quote = "";
}
