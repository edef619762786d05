/*
 * One payment option with a display name, a payment mode and a description. The no-argument
 * constructor leaves all three as empty strings, while the other sets them as given.
 */
package com.rm.store.buy.model.entity;

public class PlaceOrderPaymentEntity {

    public String displayName = "";
    public String payMode = "";
    public String desc = "";

    public PlaceOrderPaymentEntity() {
    }

    public PlaceOrderPaymentEntity(String displayName, String payMode, String desc) {
        this.displayName = displayName;
        this.payMode = payMode;
        this.desc = desc;
    }
}
