/*
 * Holds two text fields for the product detail page, facImpInfo and packingList, each defaulting
 * to an empty string and exposed through plain getters and setters.
 */
package com.rm.store.buy.model.entity;

public class ProductDetailMRPInfoEntity {

    public String facImpInfo = "";
    public String packingList = "";

    public String getFacImpInfo() {
        return facImpInfo;
    }

    public String getPackingList() {
        return packingList;
    }

    public void setFacImpInfo(String facImpInfo) {
        this.facImpInfo = facImpInfo;
    }

    public void setPackingList(String packingList) {
        this.packingList = packingList;
    }
}
