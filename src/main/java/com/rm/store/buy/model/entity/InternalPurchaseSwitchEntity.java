/*
 * Visibility flag and user display fields for internal purchase, with the flag starting off and
 * every string starting as "".
 */
package com.rm.store.buy.model.entity;

public class InternalPurchaseSwitchEntity {
    public boolean isVisible;
    public String ttImage;
    public String userName;
    public String ttId;

    public InternalPurchaseSwitchEntity() {
        isVisible = false;
        ttImage = "";
        userName = "";
        ttId = "";
    }
}
