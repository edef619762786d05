/*
 * Full-payment presale data; PlaceOrderDetailEntity shows its agreement only when isCheckPact is
 * true.
 */
package com.rm.store.buy.model.entity;

public class PlaceOrderFullPresaleEntity {
    public String actCode = "";
    public String pactUrl = "";
    public boolean isCheckPact;
}
