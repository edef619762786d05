/*
 * Describes one membership coupon and turns its codes into display text. getApplyCategoryStr maps
 * the scope code to a string resource. getDiscountStr formats the discount by region, using
 * RegionHelper to choose between a discount count and a percentage-off template.
 */
package com.rm.store.home.model.entity;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.FormatUtil;

import java.util.List;

public class HomeMembershipCouponEntity {
    // 优惠券编码
    public String prizeTplCode = "";
    // 优惠券名称
    public String prizeTplName = "";
    // 优惠券类型，1抵用券，2折扣券
    public int prizeType;
    // 优惠券金额
    public float couponAmount;
    // 优惠券折扣
    public float discount;
    // 最小可用订单金额
    public float minOrderAmount;
    // 适用分类，1全店通用，2限定品类，3指定商品，4指定活动
    public int applyCategory;
    // 商品列表
    public List<HomeMembershipCouponProductEntity> productList;

    /**
     * Codes 1 to 4 each pick their own resource string. Any other code, including 0, gives "".
     */
    public String getApplyCategoryStr() {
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
     * Treats discount as the fraction of the price still paid. For 0.85, the China branch returns
     * FormatUtil.formatPrice(8.5); elsewhere round((1 - 0.85) * 100) = 15 fills the
     * store_coupon_discount template. Exactly 0 shows the free title, and a negative value gives
     * "".
     */
    public String getDiscountStr() {
        if (discount == 0f) {
            return AppContextHolder.getContext().getString(R.string.store_coupon_free_title);
        } else if (discount > 0) {
            if (RegionHelper.get().isChina()) {
                // 国内 展示折数
                return FormatUtil.formatPrice(discount * 10);
            } else {
                // 海外 展示优惠百分比
                int discountValue = Math.round((1 - discount) * 100);
                return String.format(AppContextHolder.getContext().getString(R.string.store_coupon_discount), String.valueOf(discountValue));
            }
        }
        return "";
    }
}
