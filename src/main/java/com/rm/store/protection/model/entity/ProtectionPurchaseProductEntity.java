/*
 * Carries one device's purchase record for the protection flow: product and SKU identity, full and
 * masked IMEI, warranty window, the protection groups on offer and the protections already bought.
 * It passes this record between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must walk the fields in exactly the same order, because a Parcel stores no field
 * names. CREATOR rebuilds instances, and the nested SkuProtectionGroupEntity and
 * ProtectionTypeEntity lists are rebuilt through their own creators.
 */
package com.rm.store.protection.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;

import java.util.ArrayList;

/**
 * 购买产品信息
 */
public class ProtectionPurchaseProductEntity implements Parcelable
{
    /**
     * Boxed so that an absent id stays null; it is parceled with writeValue and readValue, which
     * carry a null through.
     */
    public Integer productId;
    /**
     * 型号
     */
    public String productName = "";
    /**
     * 颜色及存储信息
     */
    public String skuName = "";
    /**
     * 购买的SKU id
     */
    public Integer skuId;
    /**
     * imei
     */
    public String imei = "";
    /**
     * 脱敏IMEI
     */
    public String imeiMask = "";
    public String firstOverviewUrl = "";
    public String eventCode = "";
    /**
     * 保修开始时间
     */
    public long warrantyStartTime;
    /**
     * 保修结束时间
     */
    public long warrantyEndTime;
    /**
     * 详情
     */
    public ArrayList<SkuProtectionGroupEntity> protectionGroups;
    /**
     * 保障信息
     */
    public ArrayList<ProtectionTypeEntity> purchasedProtectionRspDtos;

    /**
     * Reads fields in the order writeToParcel wrote them. A string written as null comes back
     * null, so the empty-string defaults above do not survive a null round trip.
     */
    protected ProtectionPurchaseProductEntity(Parcel in)
    {
        productName = in.readString();
        skuName = in.readString();
        imei = in.readString();
        imeiMask = in.readString();
        firstOverviewUrl = in.readString();
        warrantyStartTime = in.readLong();
        warrantyEndTime = in.readLong();
        eventCode = in.readString();
        skuId = (Integer) in.readValue(Integer.class.getClassLoader());
        productId = (Integer) in.readValue(Integer.class.getClassLoader());
        protectionGroups = in.createTypedArrayList(SkuProtectionGroupEntity.CREATOR);
        purchasedProtectionRspDtos = in.createTypedArrayList(ProtectionTypeEntity.CREATOR);
    }

    public static final Creator<ProtectionPurchaseProductEntity> CREATOR = new Creator<ProtectionPurchaseProductEntity>()
    {
        @Override
        public ProtectionPurchaseProductEntity createFromParcel(Parcel in)
        {
            return new ProtectionPurchaseProductEntity(in);
        }

        @Override
        public ProtectionPurchaseProductEntity[] newArray(int size)
        {
            return new ProtectionPurchaseProductEntity[size];
        }
    };

    public ProtectionPurchaseProductEntity()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(productName);
        dest.writeString(skuName);
        dest.writeString(imei);
        dest.writeString(imeiMask);
        dest.writeString(firstOverviewUrl);
        dest.writeLong(warrantyStartTime);
        dest.writeLong(warrantyEndTime);
        dest.writeString(eventCode);
        dest.writeValue(skuId);
        dest.writeValue(productId);
        // Typed lists are restored with createTypedArrayList, so a null list comes back null and
        // each element is rebuilt by its own class's CREATOR.
        dest.writeTypedList(protectionGroups);
        dest.writeTypedList(purchasedProtectionRspDtos);
    }
}
