/*
 * Holds one coupon or pick-up card as the page receives it, and turns its raw numbers into display
 * text. getDiscountStr formats the discount field according to the region. getApplyCategoryStr
 * picks either a minimum-order line or a category line, based on prizeType and applyCategory. Both
 * methods read localized strings through AppContextHolder.getContext(). The three image fields
 * give the banner for the available, to-use and finished states, and productList carries the
 * products tied to the coupon.
 */
package com.rm.store.toybrick.model.entity;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.coupons.model.entity.CouponsCenterProductEntity;

import java.util.List;

public class ToyBrickCommonCouponEntity {

    /**
     * 优惠券id
     */
    public String id;

    /**
     * 优惠券centerCode
     */
    public String configCode;

    /**
     * 优惠券code
     */
    public String couponCode;

    /**
     * 卡编码
     */
    public String prizeTplCode = "";

    /**
     * 活动code
     */
    public String actCode;

    /**
     * 优惠券名称
     */
    public String prizeTplName;

    /**
     * 最大优惠金额描述
     */
    public String maxDiscountDesc = "";

    /**
     * 提货卡满减门槛描述
     */
    public String cardThresholdAmountDesc = "";

    /**
     * 优惠金额（预计优惠金额，也用于卡券展示）
     */
    public float couponAmount;

    /**
     * 提货卡折扣
     */
    public float discount;

    /**
     * 是否可兑换（部分积分和门槛兑换码使用）
     */
    public boolean canRedeem;

    /**
     * 所需积分
     */
    public int integral;

    /**
     * 是否积分足够
     */
    public boolean isIntegralEnough;

    /**
     * 最小满足条件金额
     */
    public float minOrderAmount;

    /**
     * 优惠券标记 0：未领取可使用（默认）；1：已使用；2：已领取未使用；3：未领取不可使用
     */
    public int prizeButton;

    /**
     * 适用类目 1-限定电竞周边 2-限定音频配件 3-限定游戏装备 4-限定全品类
     */
    public int applyCategory;

    /**
     * 货币标记
     */
    public String currencySymbol;

    /**
     * 可用banner图
     */
    public ToyBrickCommonImageInfoEntity available_image;

    /**
     * 使用bannner图
     */
    public ToyBrickCommonImageInfoEntity to_use_image;

    /**
     * 失效bannner图
     */
    public ToyBrickCommonImageInfoEntity finished_image;

    /**
     * 卡券类型 <br/>
     * 0 全场通用券 <br/>
     * 1.无门槛抵扣券  <br/>
     * 2.有门槛抵扣券  <br/>
     * 3.无门槛折扣券  <br/>
     * 4.有门槛折扣券  <br/>
     * 5.赠品券 <br/>
     * 6.满赠券 <br/>
     * 7.积分券
     */
    public int prizeType;

    /**
     * 品券领取结束时间 (优惠券领取截止时间 & 优惠券过多时优惠券领取截止时间)
     */
    public long startTime;

    /**
     * 服务器当前时间
     */
    public long serverNowTime;

    private String mDayStr;

    private String mDaysStr;

    /**
     * Returns the discount label: a zero discount gives the free-coupon title, a positive value is
     * formatted by region, and a negative value leaves the empty string.
     */
    public String getDiscountStr() {
        String discountStr = "";
        if (discount == 0) {
            discountStr = AppContextHolder.getContext().getString(R.string.store_coupon_free_title);
        } else if (discount > 0) {
            // In China the fraction is shown as a rate out of ten, e.g. discount 0.85 is passed as
            // formatPrice(8.5).
            if (RegionHelper.get().isChina()) {// 中国区按0.xx折格式显示
                discountStr = FormatUtil.formatPrice(discount * 10);
            } else {
                // Elsewhere the share taken off is shown as a percentage: 0.85 gives (1 - 0.85) *
                // 100, about 15.000001 in float, and Math.round turns that into 15 before it fills
                // the template.
                float discountResult = (1 - discount) * 100;
                discountStr = String.format(AppContextHolder.getContext().getString(R.string.store_coupon_discount), String.valueOf(Math.round(discountResult)));
            }
        }
        return discountStr;
    }


    /**
     * Returns the coupon's usage line; only prizeType 4, the threshold discount coupon, gets the
     * minimum-order text, and every other type goes to the category switch.
     */
    public String getApplyCategoryStr() {
        String describe = "";
        // Example: with minOrderAmount 199 the template is filled with the region's currency
        // symbol and formatPrice(199).
        if (prizeType == 4) {
            describe = AppContextHolder.getContext().getString(R.string.store_coupon_price_above);
            // This uses the global currency symbol from RegionConfig and ignores this coupon's
            // currencySymbol field.
            describe = String.format(describe, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(minOrderAmount));
        } else {
            // An applyCategory outside 1 to 4 matches no case and leaves the result empty.
            switch (applyCategory) {
                case 1:
                    describe = AppContextHolder.getContext().getString(R.string.store_coupon_category_1);
                    break;
                case 2:
                    describe = AppContextHolder.getContext().getString(R.string.store_coupon_category_2);
                    break;
                case 3:
                    describe = AppContextHolder.getContext().getString(R.string.store_coupon_category_3);
                    break;
                case 4:
                    describe = AppContextHolder.getContext().getString(R.string.store_coupon_category_4);
                    break;
            }
        }
        return describe;
    }

    public List<CouponsCenterProductEntity> productList;

    public int insidePosition;
}
