/*
 * Describes one coupon offered on a product: its identity, claim state and limits, validity, scope
 * and threshold texts. Getters turn these raw fields into display strings. A region check picks
 * Chinese or ASCII punctuation and the discount format, and localized resources name the scope
 * category. getDiscountCouponDesc builds its text and caches it in a private field, which
 * getIsShowDiscount reads directly.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.FormatUtil;

/**
 * @Description 商品优惠券
 */
public class ProductCouponEntity {
    /**
     * CN专属优惠券特殊文案
     */
    public Boolean isCnSpecifyProduct() {
        // Returns false whatever the field values are.
        return false;
    }

    public String configCode = "";
    /**
     * 优惠券id
     */
    public String prizeTplCode = "";
    /**
     * 优惠券名称
     */
    public String prizeTplName = "";
    /**
     * 适用商品活动编码
     */
    public String actCode = "";
    /**
     * 是否已领取
     */
    public boolean isGained;
    /**
     * 是否展示用户已领取
     */
    public boolean isShowUserGained;
    /**
     * 是否可叠加使用
     */
    public boolean isStackableCoupon;
    /**
     * 优惠券备注信息
     */
    public String couponRemark = "";

    /**
     * 限制用户领取次数
     */
    public int maxGainNum;
    /**
     * 已领取数量
     */
    public int gainedNum;
    /**
     * 优惠券类型
     */
    public int prizeType;

    public float couponAmount;

    public long validStartTime;
    public long validEndTime;
    /**
     * 优惠券有效机制：1、长期有效 2、固定时段有效 3、领取后固定天数有效
     */
    public int validType;
    /**
     * 优惠券有效天数
     */
    public int validDays;
    /**
     * 适用范围：1、全场产品 2、指定产品 3、指定品类 4、指定服务
     */
    public int applyCategory;
    /**
     * 限制文案
     */
    public String applyTo = "";
    /**
     * 等级图标
     */
    public String levelUrl = "";
    /**
     * 优惠券描述
     */
    public String couponDesc = "";
    /**
     * 门槛金额描述
     */
    public String thresholdAmountDesc = "";
    /**
     * 最大的优惠的描述
     */
    public String maxDiscountDesc = "";
    /**
     * 折扣券折扣率
     */
    public float discount;
    /**
     * 卡券门槛金额描述
     */
    public String cardThresholdAmountDesc = "";
    /**
     * 是否是积分优惠券
     */
    public boolean isIntegralCoupon;
    /**
     * 所需积分数量
     */
    public int needIntegral;
    /**
     * 最低订单金额
     */
    public float minOrderAmount;
    /**
     * 优惠金额
     */
    public float discountAmount;

    /**
     * 是否是会员贵宾的
     */
    public boolean isMemberPrime;
    /**
     * 券规则 收起和展开
     */
    public boolean isShowInstructionContent = false;
    /**
     * 全部折扣券的优惠描述
     */
    private String discountCouponDesc = "";

    public String getDiscountCouponDesc() {
        // The text is built once, and later calls return the cached value. If both source texts
        // are empty the result stays empty, so it is built again on every call.
        if (TextUtils.isEmpty(discountCouponDesc)) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(thresholdAmountDesc)) {
                sb.append(thresholdAmountDesc);
            }
            // A separator is added only when both the threshold text and the max discount text are
            // present.
            if (!TextUtils.isEmpty(sb.toString()) && !TextUtils.isEmpty(maxDiscountDesc)) {
                if (RegionHelper.get().isChina()) {
                    sb.append("，");
                } else {
                    sb.append(",");
                }
            }
            if (!TextUtils.isEmpty(maxDiscountDesc)) {
                sb.append(maxDiscountDesc);
            }
            // The closing full stop is added only when something was written; e.g. outside China,
            // threshold "Min 500" with max "Up to 100" gives "Min 500,Up to 100.".
            if (!TextUtils.isEmpty(sb.toString())) {
                if (RegionHelper.get().isChina()) {
                    sb.append("。");
                } else {
                    sb.append(".");
                }
            }
            discountCouponDesc = sb.toString();
        }
        return discountCouponDesc;
    }

    public boolean getIsShowDiscount() {
        // Reads the cached field instead of calling getDiscountCouponDesc, so this stays false
        // until that getter has run and produced non-empty text.
        return isShowInstructionContent && !TextUtils.isEmpty(discountCouponDesc);
    }

    public String getApplyCategoryStr() {
        String value = "";
        // Scope codes 1 to 4 map to localized strings, and any other code returns an empty string.
        switch (applyCategory) {
            case 1:
                value = AppContextHolder.getContext().getString(R.string.store_coupon_category_1);
                break;
            case 2:
                value = AppContextHolder.getContext().getString(R.string.store_coupon_category_2);
                break;
            case 3:
                value = AppContextHolder.getContext().getString(R.string.store_coupon_category_3);
                break;
            case 4:
                value = AppContextHolder.getContext().getString(R.string.store_coupon_category_4);
                break;
            default:
                break;
        }
        return value;
    }

    public String getDiscountStr() {
        // A rate of exactly 0 shows the free title; a negative rate falls through and returns an
        // empty string.
        if (discount == 0) {
            return AppContextHolder.getContext().getString(R.string.store_coupon_free_title);
        } else if (discount > 0) {
            // In China the rate is passed to formatPrice multiplied by ten, e.g. 0.85 becomes 8.5.
            // Elsewhere the off percentage is rounded, e.g. round((1 - 0.85) * 100) gives 15,
            // which fills the discount template.
            return RegionHelper.get().isChina() ? FormatUtil.formatPrice(discount * 10) : String.format(AppContextHolder.getContext().getString(R.string.store_coupon_discount), String.valueOf(Math.round((1 - discount) * 100)));
        }
        return "";
    }
}
