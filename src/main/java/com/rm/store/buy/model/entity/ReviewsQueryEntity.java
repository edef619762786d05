/*
 * Holds the filters for one review list query — product, SKU, label ids, query type, image and
 * praise switches, and a paging offset — and lets them pass through a Parcel. writeToParcel and
 * the Parcel constructor must list the fields in the same order, which differs from the
 * declaration order.
 */
package com.rm.store.buy.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewsQueryEntity implements Parcelable {
    /**
     * 是否包含图片评论 true/false
     */
    public boolean withImages;
    public boolean withPraise;
    /**
     * 查询类别
     */
    public int queryType;
    public String skuId;
    public String productId;
    /**
     * 评论标签Id
     */
    public String labelIds;
    // 翻页偏移
    public String offset;

    /**
     * Fields start at Java defaults: null strings, false flags and a queryType of 0.
     */
    public ReviewsQueryEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeInt(this.queryType);
        // Each boolean is one byte, 1 or 0, read back as true for any non-zero byte.
        dest.writeByte(this.withImages ? (byte) 1 : (byte) 0);
        dest.writeString(this.skuId);
        dest.writeByte(this.withPraise ? (byte) 1 : (byte) 0);
        dest.writeString(this.labelIds);
        dest.writeString(this.offset);
    }

    /**
     * Must read in the same order as writeToParcel; swapping two reads would mix up values of the
     * same type without any error.
     */
    protected ReviewsQueryEntity(Parcel in) {
        this.productId = in.readString();
        this.queryType = in.readInt();
        this.withImages = in.readByte() != 0;
        this.skuId = in.readString();
        this.withPraise = in.readByte() != 0;
        this.labelIds = in.readString();
        this.offset = in.readString();
    }

    /**
     * Rebuilds queries through the protected Parcel constructor.
     */
    public static final Creator<ReviewsQueryEntity> CREATOR = new Creator<ReviewsQueryEntity>() {
        @Override
        public ReviewsQueryEntity createFromParcel(Parcel source) {
            return new ReviewsQueryEntity(source);
        }

        @Override
        public ReviewsQueryEntity[] newArray(int size) {
            return new ReviewsQueryEntity[size];
        }
    };
}
