/*
 * Describes a coupon given on a membership upgrade: amounts, codes, scope, applicable products,
 * activity and redemption flags. Two methods turn the numeric fields into display text using
 * string resources from the app context; getDiscountStr also depends on the current region, so the
 * same coupon can read differently in and outside China.
 */
package com.rm.store.membership.model.entity;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.FormatUtil;

import java.util.List;

/**
 * 实体类：会员升级成功后的优惠券实体类
 */
public class MembershipGiftCouponEntity {

    /**
     * 折扣金额
     */
    public float couponAmount;

    /**
     * 折扣码code
     */
    public String couponCode;

    /**
     * 优惠券名称
     */
    public String prizeTplName;

    /**
     * 优惠券名称模板
     */
    public String prizeTplCode;

    /**
     * 优惠券类型
     */
    public int prizeType;

    /**
     * 使用条件金额
     */
    public float minOrderAmount;

    /**
     * 剩余兑换数量
     */
    public int leftExchangedNum;

    /**
     * 优惠券的封面图片url
     */
    public String levelUrl;

    /**
     * 折扣比例 eg: 0.5 代表5折，0 表示免费
     */
    public float discount;

    /**
     * 币种符号
     */
    public String currencySymbol;

    /**
     * 优惠券使用范围key
     */
    public int applyLevel;

    /**
     * 优惠券分类：1到4对应不同的使用范围文案
     */
    public int applyCategory;

    /**
     * 适用商品信息
     */
    public List<MembershipGiftCouponProductEntity> productList;

    /**
     * 站点code
     */
    public String siteCode;

    /**
     * 活动code
     */
    public String actCode;

    /**
     * 活动id
     */
    public String actId;

    /**
     * 是否兑换
     */
    public boolean exchangeFlag;

    /**
     * 消耗的积分
     */
    public int integral;

    /**
     * 是否可以兑换
     */
    public boolean canRedeem;

    /**
     * true，积分足以兑换；false，则不可兑换
     */
    public boolean isIntegralEnough;

    /**
     * 根据券的使用类型显示文案
     *
     * @return chars
     */
    public String getApplyCategoryStr() {
        // Maps applyCategory 1 to 4 to a localized scope string. Any other value, including 0 when
        // the field was never set, gives an empty string.
        switch (applyCategory) {
            case 1:
                return AppContextHolder.getContext().getString(R.string.store_coupon_category_1);
            case 2:
                return AppContextHolder.getContext().getString(R.string.store_coupon_category_2);
            case 3:
                return AppContextHolder.getContext().getString(R.string.store_coupon_category_3);
            case 4:
                return AppContextHolder.getContext().getString(R.string.store_coupon_category_4);
            default:
                return "";
        }
    }

    /**
     * 获取折扣外显标题
     */
    public String getDiscountStr() {
        // Starts empty, so a negative discount falls through both branches and returns an empty
        // string.
        String discountStr = "";
        // Exactly 0 means the coupon is free, and it shows the free title instead of a number.
        if (discount == 0) {
            discountStr = AppContextHolder.getContext().getString(R.string.store_coupon_free_title);
        } else if (discount > 0) {
            // In the China region the fraction is scaled by ten before formatting, so 0.5 is
            // passed as 5.
            if (RegionHelper.get().isChina()) {
                discountStr = FormatUtil.formatPrice(discount * 10);
            } else {
                // Elsewhere the percentage off is shown. For 0.5, round((1 - 0.5) * 100) gives 50,
                // and for 0.85 it gives 15; the result is inserted into the discount template.
                discountStr = String.format(AppContextHolder.getContext().getString(R.string.store_coupon_discount),
                        String.valueOf(Math.round((1 - discount) * 100)));
            }
        }
        return discountStr;
    }

}
