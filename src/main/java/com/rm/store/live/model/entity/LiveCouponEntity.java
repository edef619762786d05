/*
 * Describes a coupon shown in a live room and turns its discount factor into display text.
 */
package com.rm.store.live.model.entity;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.FormatUtil;

public class LiveCouponEntity {

    /**
     * 券模版编号
     */
    public String prizeTplCode;
    /**
     * 奖励类型
     */
    public Byte prizeType;

    /**
     * 券名字
     */
    public String prizeTplName;

    /**
     * 最大领取数量
     */
    public String maxAwardNum;

    /**
     * 批次号
     */
    public String prizeBatchNo;

    /**
     * 返的是对应的折扣(0.9就是9折)，该字段为0时，需要前端显示为免費
     */
    public float discount;

    /**
     * 扣款金额
     */
    public float couponAmount;

    /**
     * 最低订单金额
     */
    public float minOrderAmount;

    /**
     * 获取折扣的val
     */
    public String getDiscountStr() {
        String discountStr;
        // Only an exact zero counts as free and shows the free-title string; a negative value
        // gives an empty string.
        if (discount == 0) {
            discountStr = AppContextHolder.getContext().getString(R.string.store_coupon_free_title);
        } else if (discount > 0) {
            // For 0.9, the China branch passes 9.0 to FormatUtil.formatPrice. Other regions fill
            // the discount format with Math.round((1 - 0.9f) * 100), which rounds 9.999998 to 10.
            discountStr = RegionHelper.get().isChina() ?
                    FormatUtil.formatPrice(discount * 10) :
                    String.format(AppContextHolder.getContext().getString(R.string.store_coupon_discount),
                            String.valueOf(Math.round((1 - discount) * 100)));
        } else {
            discountStr = "";
        }
        return discountStr;
    }
}
