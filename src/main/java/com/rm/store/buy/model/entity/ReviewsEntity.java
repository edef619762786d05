/*
 * Holds one product review with its author, scores, images, labels, reply and order/product
 * details, and can be passed through a Parcel. Two cached image lists come from
 * semicolon-separated URL strings: getUrls uses reviewUrlsCompress, and getCycleEntities uses
 * reviewUrls. Only part of the fields go into the Parcel, in a fixed order that writeToParcel and
 * the Parcel constructor must share. Fields left out, such as replyInfo, orderNo, productId and
 * both extra prices, come back at Java defaults after a round trip.
 */
package com.rm.store.buy.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanmenix.base.widget.cycleview.CycleEntity;

import java.util.ArrayList;

public class ReviewsEntity implements Parcelable {
    public String id = "";
    public String reviewsNo = "";
    public int likeNum;
    public String avatar = "";
    public String userName = "";
    public String nicknameLogoUrl = "";
    public long reviewTime;
    public float score;
    public String content = "";
    public String reviewUrls = "";
    public String reviewUrlsCompress = "";
    public String reviewUrlsPath = "";
    public String productName = "";
    public String skuSpec = "";
    public String color = "";
    public boolean isLike;
    /**
     * Kept as a string and defaults to "".
     */
    public String replyNum;
    public float nowPrice;
    //订单评分星级
    public float customerServiceScore;
    public float deliveryEfficiencyScore;
    public float distributionSatisfactionScore;
    public boolean isOrderScored;
    //评论标签列表
    public ArrayList<ReviewsTagEntity> reviewsLabelDtoList;
    //回复信息
    public ReviewsReplyEntity replyInfo;

    /**
     * Cache for getUrls; it is written to the Parcel, so an unparcelled copy keeps the parsed
     * list.
     */
    private ArrayList<String> mUrls;
    /**
     * Cache for getCycleEntities; it is public and parcelled, so it can be set or restored
     * directly, and the getter then returns it unchanged.
     */
    public ArrayList<CycleEntity> mCycleEntities;
    public long orderTime;
    private boolean mShowMore = true;
    /**
     * An int flag starting at 0; it is not written to the Parcel.
     */
    public int isAnonymous = 0;
    public String labelIds;
    public float originPrice;
    public float mrpPrice;
    public String orderNo = "";
    public String productId = "";
    public String skuId = "";
    public String skuName = "";
    public String skuImageUrl = "";
    /**
     * Derived from color by getColorName when empty.
     */
    public String colorName;
    //访问量
    public String visitorNum = "0";
    public String shortDesc = "";
    public boolean isReviewed;
    public String firstOverviewUrl = "";

    /**
     * Prefers mrpPrice when positive, otherwise originPrice; neither is parcelled, so after
     * unparcelling both are 0 and this returns 0.
     */
    public float getOriginPrice() {
        return this.mrpPrice > 0 ? this.mrpPrice : this.originPrice;
    }

    //正常展示reviewUrlsCompress
    public ArrayList<String> getUrls() {
        // Returns null when reviewUrlsCompress is empty; otherwise caches every non-empty
        // semicolon-separated part, e.g. "s1.jpg;s2.jpg" gives two URLs.
        if (TextUtils.isEmpty(reviewUrlsCompress)) {
            return null;
        }
        if (mUrls == null) {
            mUrls = new ArrayList<>();
            if (reviewUrlsCompress.contains(";")) {
                String[] split = reviewUrlsCompress.split(";");
                // An input of only semicolons gives zero parts; null comes back here, but the
                // empty list stays cached for later calls.
                if (split == null || split.length == 0) {
                    return null;
                } else {
                    for (String image : split) {
                        if (!TextUtils.isEmpty(image)) {
                            mUrls.add(image);
                        }
                    }
                }
            } else {
                mUrls.add(reviewUrlsCompress);
            }
        }
        return mUrls;
    }

    //全屏
    public ArrayList<CycleEntity> getCycleEntities() {
        // Builds from the full reviewUrls rather than the compressed ones; empty gives null.
        if (TextUtils.isEmpty(this.reviewUrls)) {
            return null;
        }
        if (this.mCycleEntities == null) {
            this.mCycleEntities = new ArrayList<>();
            if (this.reviewUrls.contains(";")) {
                String[] split = this.reviewUrls.split(";");
                // For an input of only semicolons, null is returned and the empty cached list is
                // returned on later calls.
                if (split == null || split.length == 0) {
                    return null;
                } else {
                    for (String imageUrl : split) {
                        if (!TextUtils.isEmpty(imageUrl)) {
                            CycleEntity cycleEntity = new CycleEntity();
                            cycleEntity.image = imageUrl;
                            this.mCycleEntities.add(cycleEntity);
                        }
                    }
                }
            } else {
                CycleEntity cycleEntity = new CycleEntity();
                cycleEntity.image = this.reviewUrls;
                this.mCycleEntities.add(cycleEntity);
            }
        }
        return this.mCycleEntities;
    }

    /**
     * Computes only while colorName is empty, so a non-empty stored value always wins.
     */
    public String getColorName() {
        if (TextUtils.isEmpty(this.colorName)) {
            // The pipe is escaped because split takes a regex; e.g. "A|B" gives "A", "" gives [""]
            // and so "", and "|" gives no parts and so "".
            String[] split = this.color.split("\\|");
            if (split.length == 0) {
                this.colorName = "";
            } else {
                // Both branches take the first part.
                if (split.length == 1) {
                    this.colorName = split[0];
                } else {
                    this.colorName = split[0];
                }
            }
        }
        return this.colorName;
    }

    public boolean isShowLevel() {
        return !TextUtils.isEmpty(nicknameLogoUrl);
    }

    public boolean isShowMore() {
        return this.mShowMore;
    }

    public void setShowMore(boolean showMore) {
        this.mShowMore = showMore;
    }

    /**
     * True when the chosen original price exceeds nowPrice, e.g. mrpPrice 0, originPrice 120,
     * nowPrice 99 gives true.
     */
    public boolean hasOriginPrice() {
        return getOriginPrice() > this.nowPrice;
    }

    /**
     * Repeats the field defaults; reviewUrlsPath is the one string default not repeated here.
     */
    public ReviewsEntity() {
        this.id = "";
        this.reviewsNo = "";
        this.avatar = "";
        this.userName = "";
        this.nicknameLogoUrl = "";
        this.content = "";
        this.reviewUrls = "";
        this.reviewUrlsCompress = "";
        this.productName = "";
        this.skuSpec = "";
        this.color = "";
        this.replyNum = "";
        this.orderNo = "";
        this.productId = "";
        this.skuId = "";
        this.skuName = "";
        this.skuImageUrl = "";
        this.colorName = "";
        this.visitorNum = "0";
        this.shortDesc = "";
        this.firstOverviewUrl = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.reviewsNo);
        dest.writeInt(this.likeNum);
        dest.writeString(this.avatar);
        dest.writeString(this.userName);
        dest.writeLong(this.reviewTime);
        dest.writeFloat(this.score);
        dest.writeString(this.content);
        dest.writeString(this.reviewUrls);
        dest.writeString(this.reviewUrlsCompress);
        dest.writeString(this.productName);
        dest.writeString(this.skuSpec);
        dest.writeString(this.color);
        // Booleans travel as one byte, 1 for true; the reader treats any non-zero byte as true.
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeString(this.replyNum);
        dest.writeFloat(this.nowPrice);
        // Each label keeps only summaryNum and labelName through the Parcel, per
        // ReviewsTagEntity.writeToParcel.
        dest.writeTypedList(this.reviewsLabelDtoList);
        dest.writeStringList(this.mUrls);
        dest.writeTypedList(this.mCycleEntities);
        dest.writeString(this.colorName);
        dest.writeByte(this.mShowMore ? (byte) 1 : (byte) 0);
        dest.writeString(this.shortDesc);
        dest.writeString(this.firstOverviewUrl);
        dest.writeString(this.nicknameLogoUrl);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; the field initializers run first,
     * so fields not read keep their declared defaults.
     */
    protected ReviewsEntity(Parcel in) {
        this.id = in.readString();
        this.reviewsNo = in.readString();
        this.likeNum = in.readInt();
        this.avatar = in.readString();
        this.userName = in.readString();
        this.reviewTime = in.readLong();
        this.score = in.readFloat();
        this.content = in.readString();
        this.reviewUrls = in.readString();
        this.reviewUrlsCompress = in.readString();
        this.productName = in.readString();
        this.skuSpec = in.readString();
        this.color = in.readString();
        this.isLike = in.readByte() != 0;
        this.replyNum = in.readString();
        this.nowPrice = in.readFloat();
        // Typed lists are read back as new ArrayLists built by each type's CREATOR.
        this.reviewsLabelDtoList = in.createTypedArrayList(ReviewsTagEntity.CREATOR);
        this.mUrls = in.createStringArrayList();
        this.mCycleEntities = in.createTypedArrayList(CycleEntity.CREATOR);
        this.colorName = in.readString();
        this.mShowMore = in.readByte() != 0;
        this.shortDesc = in.readString();
        this.firstOverviewUrl = in.readString();
        this.nicknameLogoUrl = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates a
     * null-filled array.
     */
    public static final Creator<ReviewsEntity> CREATOR = new Creator<ReviewsEntity>() {
        @Override
        public ReviewsEntity createFromParcel(Parcel source) {
            return new ReviewsEntity(source);
        }

        @Override
        public ReviewsEntity[] newArray(int size) {
            return new ReviewsEntity[size];
        }
    };
}
