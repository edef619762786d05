/*
 * One selectable category value, starting empty and unselected.
 */
package com.rm.store.buy.model.entity;

public class InternalPurchaseProductCategoryEntity{
    public String categoryValue;
    public boolean isSelect;

    public InternalPurchaseProductCategoryEntity() {
        categoryValue = "";
        isSelect = false;
    }
}
