/*
 * One delivery service option, with a display name and a numeric ID.
 */
package com.rm.store.buy.model.entity;

/**
 * Description : 下单后的配送服务列表
 */

public class PlaceOrderDeliveryServiceEntity {
    public String wmsName="";
    public int id;
}
