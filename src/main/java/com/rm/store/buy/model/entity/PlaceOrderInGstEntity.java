/*
 * GST invoice details for India orders, carried by the order and offer request bodies.
 */
package com.rm.store.buy.model.entity;

public class PlaceOrderInGstEntity {
    public boolean isCheck;
    public String gstNo = "";
    public String businessName = "";
    public String panCardNumber = "";
    public String addressId = "";
    public String orderNo = "";

    /**
     * Copies the check flag and the invoice fields from another entity; orderNo keeps its own
     * value, and a null source changes nothing.
     */
    public void copyFromOther(PlaceOrderInGstEntity gstEntity) {
        if (gstEntity == null) {
            return;
        }
        gstNo = gstEntity.gstNo;
        businessName = gstEntity.businessName;
        panCardNumber = gstEntity.panCardNumber;
        addressId = gstEntity.addressId;
        isCheck = gstEntity.isCheck;
    }
}
