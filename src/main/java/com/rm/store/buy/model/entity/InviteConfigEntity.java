/*
 * Invite activity settings: activity code, activity price, discount and product identity; strings
 * start as "", numbers at zero.
 */
package com.rm.store.buy.model.entity;

public class InviteConfigEntity {
    public String actCode;
    public float actPrice;
    public String productId;
    public String productName;
    public float discount;

    public InviteConfigEntity() {
        actCode = "";
        productId = "";
        productName = "";
    }
}
