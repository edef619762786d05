/*
 * Describes a product found for an IMEI, with names, identifiers and the list of protection groups
 * it can be paired with. It implements Parcelable so it can be passed between Android components.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.rm.store.buy.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @desc 输入imei校验可用的保障产品
 */
public class ProtectionPurchaseProductEntity implements Parcelable {

    public String spuName = "";
    public String skuName = "";
    public String imei = "";
    public String firstOverviewUrl = "";
    public String eventCode = "";


    /**
     * Boxed Integers let a missing id be null; writeValue and readValue carry that null through
     * the parcel.
     */
    public Integer skuId;
    public Integer productId;
    public ArrayList<SkuProtectionGroupEntity> protectionGroups;

    public ProtectionPurchaseProductEntity() {
    }

    /**
     * Reads must stay in the same order and types as writeToParcel; adding a field means changing
     * both.
     */
    protected ProtectionPurchaseProductEntity(Parcel in) {
        spuName = in.readString();
        skuName = in.readString();
        imei = in.readString();
        firstOverviewUrl = in.readString();
        eventCode = in.readString();
        skuId = (Integer) in.readValue(Integer.class.getClassLoader());
        productId = (Integer) in.readValue(Integer.class.getClassLoader());
        protectionGroups = in.createTypedArrayList(SkuProtectionGroupEntity.CREATOR);
    }

    public static final Creator<ProtectionPurchaseProductEntity> CREATOR = new Creator<ProtectionPurchaseProductEntity>() {
        @Override
        public ProtectionPurchaseProductEntity createFromParcel(Parcel in) {
            return new ProtectionPurchaseProductEntity(in);
        }

        @Override
        public ProtectionPurchaseProductEntity[] newArray(int size) {
            return new ProtectionPurchaseProductEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spuName);
        dest.writeString(skuName);
        dest.writeString(imei);
        dest.writeString(firstOverviewUrl);
        dest.writeString(eventCode);
        dest.writeValue(skuId);
        dest.writeValue(productId);
        dest.writeTypedList(protectionGroups);
    }
}
