/*
 * Carries a device IMEI and a remark, both starting as empty strings.
 */
package com.rm.store.buy.model.entity;

public class OrderProtectionEntity {
    public  String imei = "";
    public String remark="";
}
