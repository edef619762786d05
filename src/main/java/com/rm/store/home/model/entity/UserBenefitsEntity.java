/*
 * Holds one user-benefits message, with its optional coupon list, and turns its raw fields into
 * display values. getBgColor normalizes the background color into a six-digit "#RRGGBB" string and
 * caches it in localBgColor. CouponBean builds its discount and category labels from localized
 * string resources read through AppContextHolder, so those getters need the application context to
 * be set first.
 */
package com.rm.store.home.model.entity;

import android.text.TextUtils;

import com.rm.base.app.helper.RegionHelper;
import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.store.common.other.FormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户权益信息数据实体类
 */
public class UserBenefitsEntity {

    /**
     * 优惠券信息
     */
    public MsgBean msgObj;

    /**
     * 消息类型
     */
    public int msgBizType;

    /**
     * 顶部图片
     */
    public String topImg = "";

    /**
     * 图标
     */
    public String iconUrl = "";

    /**
     * 消息延迟描述
     */
    public String delayDesc = "";

    /**
     * 接口背景色
     */
    public String bgColor = "";

    /**
     * 本地背景色
     */
    public String localBgColor = "";

    /**
     * The first call decides the result: once localBgColor is non-empty it is returned as is, and
     * later changes to bgColor have no effect.
     */
    public String getBgColor() {
        if (!TextUtils.isEmpty(localBgColor)) {
            return localBgColor;
        }
        // Each value that is empty, lacks a leading "#" or is neither 7 nor 4 characters long
        // falls back to "#FF0051".
        if (TextUtils.isEmpty(bgColor)) {
            localBgColor = "#FF0051";
        } else if (bgColor.startsWith("#")) {
            if (bgColor.length() == 7) {
                localBgColor = bgColor;
            } else if (bgColor.length() == 4) {
                // The short form is expanded by doubling each digit, so "#F05" becomes "#FF0055".
                char cR = bgColor.charAt(1);
                char cG = bgColor.charAt(2);
                char cB = bgColor.charAt(3);
                localBgColor = "#" + cR + cR + cG + cG + cB + cB;
            } else {
                localBgColor = "#FF0051";
            }
        } else {
            localBgColor = "#FF0051";
        }
        return localBgColor;
    }

    public static class MsgBean {
        /**
         * 标题
         */
        public String title = "";

        /**
         * 按钮文案
         */
        public String btnText = "";

        /**
         * 优惠券列表
         */
        public List<CouponBean> coupons = new ArrayList<>();

        public static class CouponBean {
            /**
             * 应用范围
             */
            public int applyCategory;

            /**
             * 券类型
             */
            public int prizeType;

            /**
             * 券名称
             */
            public String prizeTplName = "";

            /**
             * 折扣力度
             */
            public float discount;

            /**
             * 券金额
             */
            public float couponAmount;

            /**
             * 最小订单金额
             */
            public float minOrderAmount;

            /**
             * 有效期开始时间
             */
            public long validStartTime;

            /**
             * 有效期结束时间
             */
            public long validEndTime;

            /**
             * 折扣-描述
             */
            public String getDiscountStr() {
                // A discount of exactly zero is shown as the free-coupon title rather than as a
                // percentage.
                if (discount == 0) {
                    return AppContextHolder.getContext().getString(R.string.store_coupon_free_title);
                } else if (discount > 0) {
                    // In the China region the discount is shown in tenths, so 0.8 is passed as
                    // formatPrice(8.0). Elsewhere it is shown as percent off, so 0.8 gives
                    // round(0.2 * 100) = 20.
                    if (RegionHelper.get().isChina()) {
                        return String.format(AppContextHolder.getContext().getString(R.string.store_off_hint_capital), FormatUtil.formatPrice(discount * 10));
                    }
                    return String.format(AppContextHolder.getContext().getString(R.string.store_coupon_discount), String.valueOf(Math.round((1 - discount) * 100)));
                }
                // A negative discount yields an empty label.
                return "";
            }


            /**
             * 应用范围-描述
             */
            public String getApplyCategoryStr() {
                String description = "";
                // Codes 1 to 4 map to their own strings, and any other code returns the empty
                // string.
                switch (applyCategory) {
                    case 1:
                        description = AppContextHolder.getContext().getString(R.string.store_coupon_category_1);
                        break;
                    case 2:
                        description = AppContextHolder.getContext().getString(R.string.store_coupon_category_2);
                        break;
                    case 3:
                        description = AppContextHolder.getContext().getString(R.string.store_coupon_category_3);
                        break;
                    case 4:
                        description = AppContextHolder.getContext().getString(R.string.store_coupon_category_4);
                        break;
                }
                return description;
            }
        }
    }
}
