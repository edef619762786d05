/*
 * A coupon record that extends the shared recommendation entity and can be parceled between
 * Android components. Its display helpers turn numeric fields into localized strings, choosing
 * formats by whether RegionHelper reports the China region. getDiscountCouponDesc builds the
 * joined threshold and max-discount text and caches it in discountCouponDesc, which
 * getIsShowDiscount reads directly, so that getter depends on the builder having run first.
 * writeToParcel and the Parcel constructor pair up field by field in one fixed sequence.
 */
package com.rm.store.user.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.PlaceOrderDetailEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;

public class CouponEntity extends RecommendEntity implements Parcelable {

    /**
     * Written first and read first in the parcel, as an int.
     */
    public int id;
    /**
     * 全局唯一券id
     */
    public String uniqueNo;
    /**
     * 全局唯一券诚意码
     */
    public String prizeCode;
    /**
     * 用户id
     */
    public int userId;
    /**
     * 确券时用的签约Code
     */
    public String actCode;
    /**
     * site code
     */
    public String siteCode;
    /**
     * 实例奖池模版id
     */
    public String prizeTplCode;
    /**
     * 实例奖池名称
     */
    public String prizeTplName;
    /**
     * 优惠券金额
     */
    public float couponAmount;
    /**
     * 最小订单金额
     */
    public float minOrderAmount;
    /**
     * 有效开始时间
     */
    public long validStartTime;
    /**
     * 有效结束时间
     */
    public long validEndTime;
    /**
     * 备注
     */
    public String couponRemark;
    /**
     * 获得时间
     */
    public long obtainTime;
    /**
     * 使用时间
     */
    public long useTime;
    /**
     * 优惠券状态 1-已使用，2-已禁用，3-未使用，4-已过期
     */
    public int couponStatus;
    /**
     * 适配编号
     */
    public String applyTo;
    /**
     * 适配品类 1-全部产品，2-部分品类，3-部分系列，4-单个SPU
     */
    public int applyCategory;
    /**
     * 是否仅适配一个
     */
    public boolean onlyOne;
    /**
     * 适配productId或者categoryId
     */
    public int spuId;
    /**
     * 优惠劵类型，1-金额券，2-折扣券，3-包邮券
     */
    public int prizeType;
    /**
     * 货币符号
     */
    public String currencySymbol;
    /**
     * 是否选中状态
     */
    public boolean isSelect = false;
    /**
     * 是否显示说明内容
     */
    public boolean isShowInstructionContent = false;
    /**
     * 推荐券码
     */
    public String promoCode = "";
    /**
     * 折扣力度
     */
    public float discount;
    /**
     * 是否禁用活动优惠
     */
    public boolean isDisableEvent = false;
    /**
     * 是否禁用预购优惠
     */
    public boolean isDisablePrepaidOffer = false;
    /**
     * 是否禁用银行优惠
     */
    public boolean isDisableBankOffer = false;
    /**
     * 是否禁用 netbanking 的即时银行优惠
     */
    public boolean isDisableInstantBankOffer = false;
    /**
     * 是否禁用 NCE 银行优惠
     */
    public boolean isDisableNceBankOffer = false;
    /**
     *  是否即将过期
     */
    public boolean isExpireSoon = false;
    /**
     * 是否禁用货到付款
     */
    public boolean isDisableCod = false;
    /**
     * 券描述
     */
    public String couponDesc = "";
    /**
     * 是否是积分券
     */
    public boolean isIntegralCoupon;
    /**
     * 兑换券的积分
     */
    public int needIntegral;
    /**
     * 是否是会员专享
     */
    public boolean isMemberPrime;

    /**
     * 办理会员跳转的链接地址
     */
    public String levelUrl = "";

    /**
     * 全球印度优惠券描述
     */
    public String thresholdAmountDesc = "";
    /**
     * Joined after thresholdAmountDesc by getDiscountCouponDesc; cardThresholdAmountDesc is only
     * parceled by the methods here.
     */
    public String maxDiscountDesc = "";
    public String cardThresholdAmountDesc = "";
    /**
     * Cache for getDiscountCouponDesc. It is not written to the parcel, so an unparceled copy
     * starts with its "" initializer and rebuilds the text from the two parceled parts on the
     * first call.
     */
    private String discountCouponDesc = "";

    /**
     * 该优惠券可享受的最大优惠金额
     */
    public float maxCouponAmount;

    /**
     * 是否是叠加券
     */
    public boolean isStackableCoupon;

    /**
     * Clears the string fields to "" and sets the inherited adapterType to 2. The numeric fields
     * keep their Java defaults, so discount is 0, which getDiscountStr turns into the free title.
     */
    public CouponEntity(){
        this.id = 0;
        this.uniqueNo = "";
        this.prizeCode = "";
        this.actCode = "";
        this.siteCode = "";
        this.prizeTplCode = "";
        this.prizeTplName = "";
        this.couponRemark = "";
        this.applyTo = "";
        this.currencySymbol = "";
        this.isSelect = false;
        this.isShowInstructionContent = false;
        this.promoCode = "";
        this.isDisableEvent = false;
        this.isDisablePrepaidOffer = false;
        this.isDisableBankOffer = false;
        this.isDisableInstantBankOffer = false;
        this.isDisableNceBankOffer = false;
        this.isExpireSoon = false;
        this.isDisableCod = false;
        this.couponDesc = "";
        this.levelUrl = "";
        this.thresholdAmountDesc = "";
        this.maxDiscountDesc = "";
        this.cardThresholdAmountDesc = "";
        this.discountCouponDesc = "";
        this.adapterType = 2;
    }

    /**
     * Maps applyCategory values 1 to 4 onto their string resources; any other value, including the
     * default 0, gives "".
     */
    public String getApplyCategoryStr(){
        switch (applyCategory){
            case 1:
                return AppContextHolder.getContext().getString(R.string.store_coupon_category_1);
            case 2:
                return AppContextHolder.getContext().getString(R.string.store_coupon_category_2);
            case 3:
                return AppContextHolder.getContext().getString(R.string.store_coupon_category_3);
            case 4:
                return AppContextHolder.getContext().getString(R.string.store_coupon_category_4);
          default:
              break;
        }
        return "";
    }

    /**
     * 获取折扣
     * @return String
     */
    public String getDiscountStr(){
        // A discount of exactly 0 takes the free-title branch before any region check.
        if(discount == 0){
            return AppContextHolder.getContext().getString(R.string.store_coupon_free_title);
        }else if(discount > 0){
            // In the China region, discount is scaled by ten before formatting. For example, 0.85
            // becomes 8.5 and is passed to FormatUtil.formatPrice.
            if(RegionHelper.get().isChina()){
                //中国
                return FormatUtil.formatPrice(this.discount * 10);
            }else{
                // Elsewhere, the text shows the percentage taken off. For example, discount 0.85
                // gives (1 - 0.85) * 100 ≈ 15.000001, which Math.round turns into 15, and "15"
                // fills the resource's placeholder.
                return String.format(AppContextHolder.getContext().getString(R.string.store_coupon_discount),String.valueOf(Math.round((1 - this.discount) * 100)));
            }
        }else{
            // Negative discounts give "".
            return "";
        }
    }

    /**
     * 获取全球印度描述
     * @return String
     */
    public String getDiscountCouponDesc(){
        // Builds the text only while the cache is empty. Once it holds text, later changes to
        // thresholdAmountDesc or maxDiscountDesc are not reflected. If both parts are empty, the
        // result stays "" and is rebuilt on every call.
        if(TextUtils.isEmpty(discountCouponDesc)){
            StringBuilder descBuilder = new StringBuilder();
            if(!TextUtils.isEmpty(thresholdAmountDesc)){
                descBuilder.append(thresholdAmountDesc);
            }
            // A separator is added only when both parts are present; the China region uses a
            // full-width comma. For example, "Min 500" and "Up to 100" give "Min 500,Up to 100."
            // outside China.
            if(!TextUtils.isEmpty(descBuilder.toString()) && !TextUtils.isEmpty(maxDiscountDesc)){
                if(RegionHelper.get().isChina()){
                    descBuilder.append("，");
                }else{
                    descBuilder.append(",");
                }
            }
            if(!TextUtils.isEmpty(maxDiscountDesc)){
                descBuilder.append(maxDiscountDesc);
            }
            // The closing full stop, full-width in the China region, is added whenever any text
            // was collected, even when only one part is present.
            if(!TextUtils.isEmpty(descBuilder.toString())){
                if(RegionHelper.get().isChina()){
                    descBuilder.append("。");
                }else{
                    descBuilder.append(".");
                }
            }
            // Stores the result so later calls, and getIsShowDiscount, see it.
            discountCouponDesc = descBuilder.toString();
        }
        return discountCouponDesc;
    }

    /**
     * 是否显示展开的折扣券描述
     * @return boolean
     */
    public boolean getIsShowDiscount(){
        // Reads the cache field rather than calling getDiscountCouponDesc, so it stays false until
        // that getter has produced non-empty text, even when the expanded flag is on.
        return isShowInstructionContent && !TextUtils.isEmpty(discountCouponDesc);
    }

    /**
     * 是否为指定商品券
     * @return Boolean
     */
    public Boolean isCnSpecifyProduct(){
        // Always returns Boolean.FALSE whatever the coupon's fields hold.
        return Boolean.FALSE;
    }

    /**
     * 是否禁用银行优惠
     */
    public boolean isProhibitionBankOffer(PlaceOrderDetailEntity placeOrderEntity){
        // The null test on hasBankOffer comes before its value is used, so a null Boolean never
        // reaches unboxing. The result is true only when the order exists, reports a bank offer,
        // and this coupon disables bank offers.
        if(null != placeOrderEntity && null != placeOrderEntity.hasBankOffer && placeOrderEntity.hasBankOffer && this.isDisableBankOffer){
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads this sequence back by position, so both methods must change
     * together. The last three description strings come after isStackableCoupon, not in
     * declaration order. discountCouponDesc and any fields of RecommendEntity are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.uniqueNo);
        dest.writeString(this.prizeCode);
        dest.writeInt(this.userId);
        dest.writeString(this.actCode);
        dest.writeString(this.siteCode);
        dest.writeString(this.prizeTplCode);
        dest.writeString(this.prizeTplName);
        dest.writeFloat(this.couponAmount);
        dest.writeFloat(this.minOrderAmount);
        dest.writeLong(this.validStartTime);
        dest.writeLong(this.validEndTime);
        dest.writeString(this.couponRemark);
        dest.writeLong(this.obtainTime);
        dest.writeLong(this.useTime);
        dest.writeInt(this.couponStatus);
        dest.writeString(this.applyTo);
        dest.writeInt(this.applyCategory);
        // Booleans travel as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.onlyOne ? (byte) 1 : (byte) 0);
        dest.writeInt(this.spuId);
        dest.writeInt(this.prizeType);
        dest.writeString(this.currencySymbol);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowInstructionContent ? (byte) 1 : (byte) 0);
        dest.writeString(this.promoCode);
        dest.writeFloat(this.discount);
        dest.writeByte(this.isDisableEvent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDisablePrepaidOffer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDisableBankOffer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDisableInstantBankOffer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDisableNceBankOffer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExpireSoon ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDisableCod ? (byte) 1 : (byte) 0);
        dest.writeString(this.couponDesc);
        dest.writeByte(this.isIntegralCoupon ? (byte) 1 : (byte) 0);
        dest.writeInt(this.needIntegral);
        dest.writeByte(this.isMemberPrime ? (byte) 1 : (byte) 0);
        dest.writeString(this.levelUrl);
        dest.writeFloat(this.maxCouponAmount);
        dest.writeByte(this.isStackableCoupon ? (byte) 1 : (byte) 0);
        dest.writeString(this.thresholdAmountDesc);
        dest.writeString(this.maxDiscountDesc);
        dest.writeString(this.cardThresholdAmountDesc);
    }

    /**
     * Mirrors writeToParcel step by step; a mismatch in type or position shifts every later field.
     * Field initializers still run first, so unwritten fields such as discountCouponDesc start at
     * "".
     */
    protected CouponEntity(Parcel in) {
        this.id = in.readInt();
        this.uniqueNo = in.readString();
        this.prizeCode = in.readString();
        this.userId = in.readInt();
        this.actCode = in.readString();
        this.siteCode = in.readString();
        this.prizeTplCode = in.readString();
        this.prizeTplName = in.readString();
        this.couponAmount = in.readFloat();
        this.minOrderAmount = in.readFloat();
        this.validStartTime = in.readLong();
        this.validEndTime = in.readLong();
        this.couponRemark = in.readString();
        this.obtainTime = in.readLong();
        this.useTime = in.readLong();
        this.couponStatus = in.readInt();
        this.applyTo = in.readString();
        this.applyCategory = in.readInt();
        this.onlyOne = in.readByte() != 0;
        this.spuId = in.readInt();
        this.prizeType = in.readInt();
        this.currencySymbol = in.readString();
        this.isSelect = in.readByte() != 0;
        this.isShowInstructionContent = in.readByte() != 0;
        this.promoCode = in.readString();
        this.discount = in.readFloat();
        this.isDisableEvent = in.readByte() != 0;
        this.isDisablePrepaidOffer = in.readByte() != 0;
        this.isDisableBankOffer = in.readByte() != 0;
        this.isDisableInstantBankOffer = in.readByte() != 0;
        this.isDisableNceBankOffer = in.readByte() != 0;
        this.isExpireSoon = in.readByte() != 0;
        this.isDisableCod = in.readByte() != 0;
        this.couponDesc = in.readString();
        this.isIntegralCoupon = in.readByte() != 0;
        this.needIntegral = in.readInt();
        this.isMemberPrime = in.readByte() != 0;
        this.levelUrl = in.readString();
        this.maxCouponAmount = in.readFloat();
        this.isStackableCoupon = in.readByte() != 0;
        this.thresholdAmountDesc = in.readString();
        this.maxDiscountDesc = in.readString();
        this.cardThresholdAmountDesc = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a coupon and newArray to size arrays of them.
     */
    public static final Creator<CouponEntity> CREATOR = new Creator<CouponEntity>() {
        @Override
        public CouponEntity createFromParcel(Parcel source) {
            return new CouponEntity(source);
        }

        @Override
        public CouponEntity[] newArray(int size) {
            return new CouponEntity[size];
        }
    };
}
