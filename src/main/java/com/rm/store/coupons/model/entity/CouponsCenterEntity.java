/*
 * Holds one coupon as the server describes it, with helpers that turn its codes into display text
 * and Parcelable support for passing it between Android components. The helpers read string
 * resources through AppContextHolder's context and use RegionHelper to choose between full-width
 * Chinese punctuation and ASCII punctuation. getDiscountCouponDesc builds and caches a sentence
 * from the threshold and max-discount descriptions, and getIsShowDiscount reads that cache.
 * writeToParcel and the Parcel constructor must keep the same field order, and productList and
 * discountCouponDesc are not parceled.
 */
package com.rm.store.coupons.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.FormatUtil;

import java.util.List;

/**
 * 优惠券实体类
 */
public class CouponsCenterEntity implements Parcelable {
    /**
     * 站点码
     */
    public String siteCode = "";
    /**
     * 可叠加coupon配置id
     */
    public String configCode = "";
    /**
     * 召回code（样式为"2500"）
     */
    public String actCode = "";
    /**
     * 券码;
     * 1、优惠券领取后取该字段作为券id标识;
     * 2、优惠券码购买传 "COUPON_CODE#couponCode"，参数值 "couponCode"
     */
    public String couponCode = "";
    /**
     * 优惠券类型;
     * 1：立减券
     * 2：折扣券（以discount的比例来进行折扣优惠）
     */
    public int prizeType;

    /**
     * 优惠券模板ID
     */
    public String prizeTplCode = "";

    /**
     * 优惠券模板名称
     */
    public String prizeTplName = "";
    /**
     * 折扣
     */
    public float discount;
    /**
     * 优惠券金额
     */
    public float couponAmount;
    /**
     * 优惠券起用的订单最小金额
     */
    public float minOrderAmount;
    /**
     * 货币单位
     */
    public String currencySymbol = "";
    /**
     * 该优惠券是否可兑换
     */
    public boolean canRedeem;
    /**
     * 是否领取
     */
    public boolean receiveFlag;
    /**
     * 积分是否足够兑换
     */
    public boolean isIntegralEnough;
    /**
     * 优惠券适用产品类别；
     * 1-所有产品适用；
     * 2-指定产品编码适用；
     * 3-指定产品品类适用；
     * 4-指定首购产品适用；
     */
    public int applyCategory;
    /**
     * 兑换所需积分
     */
    public int integral;
    /**
     * 升级的url
     */
    public String levelUrl = "";
    /**
     * 该优惠券是否可兑换;
     * 0：不可兑换;
     * 1：可兑换;
     */
    public boolean exchangeFlag;
    /**
     * 等级标识:
     * 0-普通会员
     * 1及以上-会员标识
     */
    public int applyLevel;
    /**
     * 剩余可兑换的数量
     * 0：">0 至关"
     * 1：正常
     * 2：库存为空, 不能兑换
     */
    public int leftExchangedNum;
    /**
     * prime会员标识
     */
    public boolean isMemberPrime;
    /**
     * 《Proudct》详情优惠券说明展示
     */
    public boolean isShowInstructionContent = false;
    /**
     * 优惠券说明
     */
    public String couponRemark = "";
    /**
     * 优惠券适用商品描述
     */
    public String applyTo = "";
    /**
     * 是否包含限时优惠活动价商品
     */
    public boolean isDisableEvent = false;
    /**
     * 是否包含Prepaid Offer商品
     */
    public boolean isDisablePrepaidOffer = false;
    /**
     * 是否包含Bank Offer商品
     */
    public boolean isDisableBankOffer = false;
    /**
     * 是否包含Instant Bank Offer商品
     */
    public boolean isDisableInstantBankOffer = false;
    /**
     * 是否包含No-Cost EMI+Bank Offer商品
     */
    public boolean isDisableNceBankOffer = false;
    /**
     * 是否包含COD商品
     */
    public boolean isDisableCod = false;
    /**
     * 优惠使用门槛金额描述
     */
    public String thresholdAmountDesc = "";
    /**
     * 优惠最大抵扣金额描述
     */
    public String maxDiscountDesc = "";
    /**
     * 及以下卡种商品才能使用描述
     */
    public String cardThresholdAmountDesc = "";
    /**
     * 折扣券描述内容
     */
    private String discountCouponDesc = "";

    /**
     * 优惠券开始时间，毫秒
     */
    public long validStartTime;

    /**
     * 优惠券结束时间，毫秒
     */
    public long validEndTime;

    /**
     * 有效期类型
     * 0-指定起止时间
     * 1-领取后多少天后有效
     */
    public int validType;

    /**
     * 有效天数
     * 当validType为1时，有效
     * 领取后几天有效（含当前天）
     */
    public int validDays;
    /**
     * 最大领取数量  用于控制优惠是否显示“领取额度已用完”
     */
    public int maxGainNum;
    /**
     * 已领取数量   与maxGainNum一起使用，用于控制优惠是否显示“领取额度已用完”
     */
    public int gainedNum;

    /**
     * 标识是否可叠加 true 可叠加 false 不可叠加
     */
    public boolean isStackableCoupon;

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one. Fields
     * keep their initializers, so strings start as "" and numbers as 0.
     */
    public CouponsCenterEntity() {
    }

    /**
     * Maps applyCategory 1 to 4 onto category labels from string resources. Any other value,
     * including the default 0, yields "".
     */
    public String getApplyCategoryStr() {
        String str = "";
        switch (applyCategory) {
            case 1:
                str = AppContextHolder.getContext().getString(R.string.store_coupon_category_1);
                break;
            case 2:
                str = AppContextHolder.getContext().getString(R.string.store_coupon_category_2);
                break;
            case 3:
                str = AppContextHolder.getContext().getString(R.string.store_coupon_category_3);
                break;
            case 4:
                str = AppContextHolder.getContext().getString(R.string.store_coupon_category_4);
                break;
        }
        return str;
    }

    /**
     * 适用产品
     */
    public String getApplyProductStr() {
        // Same 1-to-4 switch as getApplyCategoryStr, but it picks the product labels. Out-of-range
        // codes also give "".
        String str = "";
        switch (applyCategory) {
            case 1:
                str = AppContextHolder.getContext().getString(R.string.store_coupon_product_1);
                break;
            case 2:
                str = AppContextHolder.getContext().getString(R.string.store_coupon_product_2);
                break;
            case 3:
                str = AppContextHolder.getContext().getString(R.string.store_coupon_product_3);
                break;
            case 4:
                str = AppContextHolder.getContext().getString(R.string.store_coupon_product_4);
                break;
        }
        return str;
    }

    /**
     * 折扣券描述
     */
    public String getDiscountCouponDesc() {
        // The built text is cached in the field, so the first non-empty result is returned on
        // every later call even if thresholdAmountDesc or maxDiscountDesc change. If both are
        // empty, the cache stays "" and the build reruns on each call.
        if (TextUtils.isEmpty(discountCouponDesc)) {
            // This local StringBuilder shadows the field of the same name. That is why the cache
            // is written through this. below.
            StringBuilder discountCouponDesc = new StringBuilder();
            if (!TextUtils.isEmpty(thresholdAmountDesc)) {
                discountCouponDesc.append(thresholdAmountDesc);
            }
            // The separator is added only when both parts exist. For example, "Min 500" and "Up to
            // 100" become "Min 500,Up to 100." outside China, and use "，" and "。" in China.
            if (!TextUtils.isEmpty(discountCouponDesc.toString()) && !TextUtils.isEmpty(maxDiscountDesc)) {
                if (RegionHelper.get().isChina()) {
                    discountCouponDesc.append("，");
                } else {
                    discountCouponDesc.append(",");
                }
            }
            if (!TextUtils.isEmpty(maxDiscountDesc)) {
                discountCouponDesc.append(maxDiscountDesc);
            }
            // The closing period is added only when some text was written, so two empty
            // descriptions leave the result as "".
            if (!TextUtils.isEmpty(discountCouponDesc.toString())) {
                if (RegionHelper.get().isChina()) {
                    discountCouponDesc.append("。");
                } else {
                    discountCouponDesc.append(".");
                }
            }
            this.discountCouponDesc = discountCouponDesc.toString();
        }
        return this.discountCouponDesc;
    }

    /**
     * 折扣百分比
     */
    public String getDiscountStr() {
        // The exact float comparison means only a discount of exactly 0 shows the free title. A
        // negative discount falls through to "".
        if (discount == 0) {
            return AppContextHolder.getContext().getString(R.string.store_coupon_free_title);
        } else if (discount > 0) {
            if (RegionHelper.get().isChina()) {
                // China shows the discount times ten, formatted as a price. For example, 0.85
                // passes 8.5 to formatPrice.
                return FormatUtil.formatPrice(discount * 10);
            } else {
                // Elsewhere the percentage off is shown. For 0.85f, (1 - 0.85f) * 100 is
                // 14.999998, which rounds to 15 and is filled into the store_coupon_discount
                // format. The rounding absorbs the float error.
                return String.format(AppContextHolder.getContext().getString(R.string.store_coupon_discount), String.valueOf(Math.round((1 - discount) * 100.0F)));
            }
        }
        return "";
    }

    /**
     * 折扣券是否显示
     */
    public boolean getIsShowDiscount() {
        // Reads the field directly, not the getter, so it stays false until getDiscountCouponDesc
        // has built a non-empty text. Callers must call the getter first.
        return isShowInstructionContent && !TextUtils.isEmpty(discountCouponDesc);
    }

    public boolean isEmptyStock() {
        // Per the field's codes, only 2 means no stock is left. Both 0 and 1 still count as in
        // stock.
        return leftExchangedNum == 2;
    }

    @Override
    public int describeContents() {
        // The entity carries no file descriptors, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is a contract with the Parcel constructor; for example, currencySymbol
        // comes right after prizeTplName, not in declaration order. Adding or moving a field means
        // changing both methods in the same way. The flags argument is ignored.
        dest.writeString(this.siteCode);
        dest.writeString(this.configCode);
        dest.writeString(this.actCode);
        dest.writeString(this.couponCode);
        dest.writeInt(this.prizeType);
        dest.writeString(this.prizeTplCode);
        dest.writeString(this.prizeTplName);
        dest.writeString(this.currencySymbol);
        dest.writeFloat(this.discount);
        dest.writeFloat(this.couponAmount);
        dest.writeFloat(this.minOrderAmount);
        // Parcel has no boolean writer here, so each flag goes out as the byte 1 or 0.
        dest.writeByte(this.canRedeem ? (byte) 1 : (byte) 0);
        dest.writeByte(this.receiveFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isIntegralEnough ? (byte) 1 : (byte) 0);
        dest.writeInt(this.applyCategory);
        dest.writeInt(this.integral);
        dest.writeString(this.levelUrl);
        dest.writeByte(this.exchangeFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.applyLevel);
        dest.writeInt(this.leftExchangedNum);
        dest.writeByte(this.isMemberPrime ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowInstructionContent ? (byte) 1 : (byte) 0);
        dest.writeLong(this.validStartTime);
        dest.writeLong(this.validEndTime);
        dest.writeString(this.couponRemark);
        dest.writeString(this.applyTo);
        dest.writeByte(this.isDisableEvent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDisablePrepaidOffer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDisableBankOffer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDisableInstantBankOffer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDisableNceBankOffer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDisableCod ? (byte) 1 : (byte) 0);
        dest.writeInt(this.validType);
        dest.writeInt(this.validDays);
        dest.writeInt(this.maxGainNum);
        dest.writeInt(this.gainedNum);
        dest.writeByte(this.isStackableCoupon ? (byte) 1 : (byte) 0);
        // The three description strings are written last. discountCouponDesc is not written, so a
        // copy rebuilds its cache on the first getter call. productList is not written either, so
        // a copy has it null.
        dest.writeString(this.thresholdAmountDesc);
        dest.writeString(this.maxDiscountDesc);
        dest.writeString(this.cardThresholdAmountDesc);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A null string written on the
     * other side reads back as null, replacing the "" initializer.
     */
    public CouponsCenterEntity(Parcel in) {
        this.siteCode = in.readString();
        this.configCode = in.readString();
        this.actCode = in.readString();
        this.couponCode = in.readString();
        this.prizeType = in.readInt();
        this.prizeTplCode = in.readString();
        this.prizeTplName = in.readString();
        this.currencySymbol = in.readString();
        this.discount = in.readFloat();
        this.couponAmount = in.readFloat();
        this.minOrderAmount = in.readFloat();
        // Any non-zero byte reads back as true, matching the 1/0 encoding used when writing.
        this.canRedeem = in.readByte() != 0;
        this.receiveFlag = in.readByte() != 0;
        this.isIntegralEnough = in.readByte() != 0;
        this.applyCategory = in.readInt();
        this.integral = in.readInt();
        this.levelUrl = in.readString();
        this.exchangeFlag = in.readByte() != 0;
        this.applyLevel = in.readInt();
        this.leftExchangedNum = in.readInt();
        this.isMemberPrime = in.readByte() != 0;
        this.isShowInstructionContent = in.readByte() != 0;
        this.validStartTime = in.readLong();
        this.validEndTime = in.readLong();
        this.couponRemark = in.readString();
        this.applyTo = in.readString();
        this.isDisableEvent = in.readByte() != 0;
        this.isDisablePrepaidOffer = in.readByte() != 0;
        this.isDisableBankOffer = in.readByte() != 0;
        this.isDisableInstantBankOffer = in.readByte() != 0;
        this.isDisableNceBankOffer = in.readByte() != 0;
        this.isDisableCod = in.readByte() != 0;
        this.validType = in.readInt();
        this.validDays = in.readInt();
        this.maxGainNum = in.readInt();
        this.gainedNum = in.readInt();
        this.isStackableCoupon = in.readByte() != 0;
        this.thresholdAmountDesc = in.readString();
        this.maxDiscountDesc = in.readString();
        this.cardThresholdAmountDesc = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. newArray supplies
     * typed arrays for parceled collections.
     */
    public static final Creator<CouponsCenterEntity> CREATOR = new Creator<CouponsCenterEntity>() {
        @Override
        public CouponsCenterEntity createFromParcel(Parcel source) {
            return new CouponsCenterEntity(source);
        }

        @Override
        public CouponsCenterEntity[] newArray(int size) {
            return new CouponsCenterEntity[size];
        }
    };

    /**
     * 优惠券适用商品，{@link CouponsCenterEntity#applyCategory} 为 2 时有效
     */
    public List<CouponsCenterProductEntity> productList;
}
