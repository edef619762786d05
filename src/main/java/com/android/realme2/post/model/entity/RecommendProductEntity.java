/*
 * A recommended product with productSpuid and productSkuid, names, link, image, and a price kept
 * as text next to its currency symbol. It travels between components as a Parcelable whose eight
 * String fields are written and read in one fixed order.
 */
package com.android.realme2.post.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendProductEntity implements Parcelable {
    public String productSpuid;
    public String productSkuid;
    public String productName; //商品名称
    public String productSkuName; //商品的sku名称
    public String productLink; //商品链接
    public String productImage;//商品图片
    public String productPrice;
    public String productCurrencySymbol;

    public RecommendProductEntity() {
    }
    /**
     * Android finds this field by name when unparcelling. It rebuilds each product through the
     * protected Parcel constructor and sizes arrays for typed lists.
     */
    public static final Parcelable.Creator<RecommendProductEntity> CREATOR = new Parcelable.Creator<RecommendProductEntity>() {
        @Override
        public RecommendProductEntity createFromParcel(Parcel in) {
            return new RecommendProductEntity(in);
        }

        @Override
        public RecommendProductEntity[] newArray(int size) {
            return new RecommendProductEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight strings in declaration order, and a null field is written as null and read
     * back as null. A new field must go at the same spot here and in the Parcel constructor, or
     * every later field is read shifted by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productSpuid);
        dest.writeString(this.productSkuid);
        dest.writeString(this.productName);
        dest.writeString(this.productSkuName);
        dest.writeString(this.productLink);
        dest.writeString(this.productImage);
        dest.writeString(this.productPrice);
        dest.writeString(this.productCurrencySymbol);
    }


    protected RecommendProductEntity(Parcel parcel) {
        this.productSpuid = parcel.readString();
        this.productSkuid = parcel.readString();
        this.productName = parcel.readString();
        this.productSkuName = parcel.readString();
        this.productLink = parcel.readString();
        this.productImage = parcel.readString();
        this.productPrice = parcel.readString();
        this.productCurrencySymbol = parcel.readString();
    }
}
