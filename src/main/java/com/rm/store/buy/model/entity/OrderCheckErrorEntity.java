/*
 * Result of checking an order before it is placed: an error code, whether to show a dialog,
 * whether the flow may continue, and the SKUs that caused the check to fail.
 */
package com.rm.store.buy.model.entity;

import java.util.ArrayList;
import java.util.List;

public class OrderCheckErrorEntity {
    public int errorCode;

    public int showDialogFlag;//0:不展示，1：展示

    public boolean continueFlag;

    public boolean isOneAmount;

    public List<Sku> skuLacks = new ArrayList<>();

    /**
     * A non-static inner class, so each instance is tied to an enclosing OrderCheckErrorEntity.
     */
    public class Sku {
        public String skuId = "";
        public String skuName = "";
        public int itemType;
        public String eventCode = "";
        public boolean storeStatus;
    }
}
