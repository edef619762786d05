/*
 * Holds one coupon entry in the live-room coupon list: codes, display name, currency symbol, level
 * limit, amounts, issue and exchange counters, validity window, points cost, usage restrictions
 * and an optional product list. Each field has a default, so missing values read as empty strings,
 * zero or false. The exception is productList, which stays null until it is filled. getDiscountStr
 * builds the label for discount coupons from the discount factor and the current region.
 */
package com.rm.store.live.model.entity;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.coupons.model.entity.CouponsCenterProductEntity;

import java.util.List;

public class LiveCouponListEntity {

    /**
     * 用户站点编号
     */
    public String siteCode = "";
    /**
     * 抽奖配置编码
     */
    public String configCode = "";
    /**
     * 抽奖活动编码
     */
    public String actCode = "";
    /**
     * 券编码
     */
    public String couponCode = "";
    /**
     * 券模版编号
     */
    public String prizeTplCode = "";
    /**
     * 券显示项 说明
     */
    public String prizeTplName = "";
    /**
     * 币种 （"₹"）
     */
    public String currencySymbol = "";

    /**
     * 限制等级
     */
    public int applyLevel = 0;

    /**
     * 等级标识
     */
    public String levelUrl = "";
    /**
     * 优惠券满
     */
    public float minOrderAmount = 0;
    /**
     * 抵扣
     */
    public float couponAmount = 0;
    /**
     * 最大可以发放
     */
    public int maxGainNum = 0;
    /**
     * 已经发放多少
     */
    public int gainedNum = 0;
    /**
     * 是否可以兑换
     */
    public boolean canRedeem = false;
    /**
     * 是否已领取
     */
    public boolean receiveFlag = false;
    /**
     * 是否可以兑换  true 表示可以兑换
     */
    public boolean exchangeFlag = false;

    /**
     * 是否会员专享
     */
    public boolean isMemberPrime = false;

    /**
     * 积分是否足够
     */
    public boolean isIntegralEnough = false;

    /**
     * 剩余可兑换数量
     */
    public int leftExchangedNum = 0;

    /**
     * 兑换优惠券的适用时间类型
     */
    public int validType = 0;

    /**
     * 奖励类型
     */
    public int prizeType = 0;

    /**
     * 折扣(0.9就是9折)，为0时显示为免費
     */
    public float discount = 0;

    /**
     * 优惠券适用类别
     */
    public int applyCategory = 0;

    /**
     * 适用范围
     */
    public String applyTo = "";
    /**
     * 是否不可参与活动
     */
    public boolean isDisableEvent = false;
    /**
     * This field has no default, so it must be checked for null before it is iterated.
     */
    public List<CouponsCenterProductEntity> productList;

    /**
     * 是否展示优惠券说明内容
     */
    public boolean isShowInstructionContent = false;
    public String couponRemark = "";
    /**
     * 优惠券生效起始时间
     */
    public long validStartTime;

    /**
     * 优惠券生效结束时间
     */
    public long validEndTime;

    /**
     * 生效天数
     */
    public int validDays;

    /**
     * 兑换的积分
     */
    public int integral;
    public boolean isDisablePrepaidOffer = false;
    public boolean isDisableBankOffer = false;
    public boolean isDisableCod = false;

    public String getDiscountStr() {
        String discountStr;
        // A discount of 0.75 shows 7.5 through FormatUtil.formatPrice in China. Elsewhere it fills
        // the discount format with 25, from Math.round((1 - 0.75) * 100). Zero gives the free
        // title, and a negative value gives an empty string.
        if (discount == 0) {
            discountStr = AppContextHolder.getContext().getString(R.string.store_coupon_free_title);
        } else if (discount > 0) {
            // The region is checked on every call, so the same entity can give different text if
            // the region answer changes between calls.
            discountStr = RegionHelper.get().isChina() ? FormatUtil.formatPrice(discount * 10) :
                    String.format(AppContextHolder.getContext().getString(R.string.store_coupon_discount), String.valueOf(Math.round((1 - discount) * 100)));
        } else {
            discountStr = "";
        }
        return discountStr;
    }
}
