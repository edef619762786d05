/*
 * Describes one protection plan SKU that can travel between Android components as a Parcel.
 * getOriginPrice and hasOriginPrice decide whether a struck-through original price is shown,
 * preferring mrpPrice over originPrice. writeToParcel and the Parcel constructor must handle the
 * same 13 fields in the same order and with the same types. CREATOR is also used by
 * SkuProtectionGroupEntity to rebuild its typed list.
 */
package com.rm.store.buy.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SkuProtectionEntity implements Parcelable {
    /**
     * 保护编号
     */
    public String protectionNo = "";
    /**
     * 配件信息
     */
    public String protectionProductId = "";
    /**
     * 配件名称
     */
    public String protectionProductName = "";
    /**
     * 配件SKUID
     */
    public String protectionSkuId = "";
    /**
     * 配件SKU名称
     */
    public String protectionSkuName = "";
    /**
     * 配件图片地址
     */
    public String imageUrl = "";
    /**
     * 配件颜色
     */
    public String color = "";
    /**
     * 配件规格
     */
    public String skuSpec = "";
    /**
     * 配件价格
     */
    public float originPrice;
    /**
     * 原价
     */
    public float mrpPrice;
    /**
     * 商品价格
     */
    public float nowPrice;
    /**
     * 配件描述
     */
    public String shortDesc = "";
    /**
     * 商品状态
     */
    public int showStatus = 1;


    /**
     * Android finds this public static CREATOR field by name to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<SkuProtectionEntity> CREATOR = new Creator<SkuProtectionEntity>() {
        @Override
        public SkuProtectionEntity createFromParcel(Parcel source) {
            return new SkuProtectionEntity(source);
        }

        @Override
        public SkuProtectionEntity[] newArray(int size) {
            return new SkuProtectionEntity[size];
        }
    };

    /**
     * The no-argument constructor keeps the field defaults, including showStatus 1.
     */
    public SkuProtectionEntity() {
    }

    /**
     * 获取显示原价
     */
    public float getOriginPrice() {
        float realOriginPrice;
        // A non-positive mrpPrice falls back to originPrice.
        if (mrpPrice > 0) {
            realOriginPrice = mrpPrice;
        } else {
            realOriginPrice = originPrice;
        }
        return realOriginPrice;
    }

    /**
     * 是否拥有原价
     */
    public boolean hasOriginPrice() {
        // For example, mrpPrice 0, originPrice 1299 and nowPrice 999 give true. An original price
        // equal to nowPrice gives false.
        return getOriginPrice() > nowPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor exactly.
        dest.writeString(this.protectionNo);
        dest.writeString(this.protectionProductId);
        dest.writeString(this.protectionProductName);
        dest.writeString(this.protectionSkuId);
        dest.writeString(this.protectionSkuName);
        dest.writeString(this.imageUrl);
        dest.writeString(this.color);
        dest.writeString(this.skuSpec);
        dest.writeFloat(this.originPrice);
        dest.writeFloat(this.mrpPrice);
        dest.writeFloat(this.nowPrice);
        dest.writeString(this.shortDesc);
        dest.writeInt(this.showStatus);
    }

    protected SkuProtectionEntity(Parcel in) {
        this.protectionNo = in.readString();
        this.protectionProductId = in.readString();
        this.protectionProductName = in.readString();
        this.protectionSkuId = in.readString();
        this.protectionSkuName = in.readString();
        this.imageUrl = in.readString();
        this.color = in.readString();
        this.skuSpec = in.readString();
        // The three floats must stay in this order. They share a type, so swapping two would
        // silently exchange the prices instead of failing.
        this.originPrice = in.readFloat();
        this.mrpPrice = in.readFloat();
        this.nowPrice = in.readFloat();
        this.shortDesc = in.readString();
        this.showStatus = in.readInt();
    }
}
