/*
 * Result of claiming a red envelope, describing the prize: its type, coupon template, amount or
 * discount rate, coins, card type, scope and minimum order. getCoinsText enlarges the number
 * inside a localized coins string. getCouponText picks a localized coupon label by prize type and
 * fills it with the currency symbol and prices formatted for the region.
 */
package com.rm.store.buy.model.entity;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.DensityUtil;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

/**
 * @Description 商品详情红包领取结果
 */
public class ProductDetailRedEnvelopeGainResultEntity {
    /**
     * 领取后的赠送的奖品名称
     */
    public String prizeName = "";

    /**
     * 领取后的赠送的奖品类型
     */
    public byte prizeType;

    /**
     * 优惠券code
     */
    public String prizeTplCode = "";

    /**
     * 优惠券名称
     */
    public String prizeTplName = "";

    /**
     * 面额券抵用金额
     */
    public float couponAmount;

    /**
     * 折扣券折扣率
     */
    public float discount;

    /**
     * 最大优惠描述
     */
    public String maxDiscountDesc = "";

    /**
     * 积分数量
     */
    public int integral;

    /**
     * 优惠卡类型
     */
    public byte prizeCardType;

    /**
     * 适用范围
     */
    public int applyCategory;

    /**
     * 最低订单金额
     */
    public float minOrderAmount;

    public SpannableString getCoinsText(Context context) {
        // The integral count is inserted into the localized coins template.
        String text = String.format(context.getString(R.string.store_coins_num_format), String.valueOf(integral));
        SpannableString redSpan = new SpannableString(text);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(DensityUtil.dpToPx(44.0F));
        // Enlarges the leading characters to 44dp, as many as the integral has digits; e.g.
        // integral 120 spans characters 0 to 3. The span covers the number only when the template
        // starts with it.
        redSpan.setSpan(span, 0, String.valueOf(integral).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return redSpan;
    }

    public String getCouponText(Context context) {
        String couponStr = context.getString(R.string.store_product_detail_coupon_tag);
        String fullCouponStr = context.getString(R.string.store_product_detail_coupon_full_tag);
        String discountStr = context.getString(R.string.store_off_hint_capital);
        String freeStr = context.getString(R.string.store_coupon_free_title);
        String priceStr;
        String maxPriceStr;
        // The Indonesian region uses the compact price format for both amounts, and every other
        // region uses the standard one.
        if (RegionHelper.get().isIndonesian()) {
            priceStr = FormatUtil.formatPriceCompact(couponAmount);
            maxPriceStr = FormatUtil.formatPriceCompact(minOrderAmount);
        } else {
            priceStr = FormatUtil.formatPrice(couponAmount);
            maxPriceStr = FormatUtil.formatPrice(minOrderAmount);
        }
        // Type 4 fills the full coupon template with two currency-symbol and amount pairs. China
        // puts the minimum order first and the coupon amount second; other regions use the reverse
        // order.
        if (prizeType == 4) {
            if (RegionHelper.get().isChina()) {
                return String.format(
                        fullCouponStr,
                        RegionConfig.getInstance().getCurrencySymbol(),
                        maxPriceStr,
                        RegionConfig.getInstance().getCurrencySymbol(),
                        priceStr
                );
            }
            return String.format(
                    fullCouponStr,
                    RegionConfig.getInstance().getCurrencySymbol(),
                    priceStr,
                    RegionConfig.getInstance().getCurrencySymbol(),
                    maxPriceStr
            );
        } else if (prizeType == 5) {
            // Type 5 and every type other than 4 or 6 give the same plain label: the currency
            // symbol followed by the coupon amount.
            couponStr = String.format(
                    couponStr,
                    RegionConfig.getInstance().getCurrencySymbol(),
                    priceStr
            );
            return couponStr;
        } else if (prizeType == 6) {
            String offStr = "";
            // A rate of 0 returns the free title without the off template, a negative rate returns
            // an empty string, and only a positive rate is wrapped.
            if (discount == 0) {
                offStr = freeStr;
            } else if (discount > 0) {
                // In China 0.8 is passed to formatPrice as 8.0. Elsewhere round((1 - 0.8) * 100)
                // gives 20, which goes into the discount template and then into the off template.
                offStr = RegionHelper.get().isChina() ? FormatUtil.formatPrice(discount * 10) :
                        String.format(AppContextHolder.getContext().getString(R.string.store_coupon_discount), String.valueOf(Math.round((1 - discount) * 100)));
                offStr = String.format(
                        discountStr,
                        offStr
                );
            }
            return offStr;
        } else {
            couponStr = String.format(
                    couponStr,
                    RegionConfig.getInstance().getCurrencySymbol(),
                    priceStr
            );
            return couponStr;
        }
    }
}
