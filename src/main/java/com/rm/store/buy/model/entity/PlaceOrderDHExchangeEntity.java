/*
 * Old-device exchange details for the order page; any non-null instance makes
 * PlaceOrderDetailEntity.isCnDHExchange return true.
 */
package com.rm.store.buy.model.entity;

/**
 * Description : 下单页面当换领域相关
 */
public class PlaceOrderDHExchangeEntity {
    public String oldDeviceName = "";
    public boolean isSelectTime ;
    public double initPrice;
    public double initRise;
    public double totalAmount;
}
