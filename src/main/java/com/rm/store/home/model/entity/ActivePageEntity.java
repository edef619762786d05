/*
 * Describes an activity page item as public fields with defaults. It extends the common jump
 * entity, so it carries the same navigation data as other store items. The nested PrizeTplBean
 * describes one prize template. Its only logic maps the numeric applyCategory to a localized
 * category label taken from app resources.
 */
package com.rm.store.home.model.entity;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.store.common.entity.RmStoreCommonJumpEntity;

import java.util.HashMap;
import java.util.List;

/**
 * @description 活动页
 */
public class ActivePageEntity extends RmStoreCommonJumpEntity {
    /**
     * 内部类型
     */
    public String actType = "";

    /**
     * 内部使用code
     */
    public String actCode = "";

    /**
     * 内部使用名称
     */
    public String actName = "";

    /**
     * 图片
     */
    public String imageUrl = "";

    /**
     * 标签颜色
     */
    public String prizeTplColor = "";

    /**
     * 跳转类型
     */
    public String hopType = "";
    /**
     * 跳转值
     */
    public String hopVal = "";
    /**
     * 开始时间
     */
    public long actStartTime;
    /**
     * 结束时间
     */
    public long actEndTime;
    /**
     * 是否沉浸式显示
     */
    public boolean isImmersive = false;
    /**
     * 展示频率
     */
    public String frequency = "1";

    /**
     * 宽度
     */
    public float width = 0;

    /**
     * 高度
     */
    public float height = 0;
    /**
     * 入场效果
     */
    public String loadEffects = "";
    /**
     * 出场效果
     */
    public String showEffects = "";

    /**
     * 本地链接
     */
    public HashMap<String, String> jsonLocalUrl;
    /**
     * 是否弹框
     */
    public boolean isPop;

    /**
     * Null by default rather than an empty list, so callers must check it before iterating.
     */
    public List<PrizeTplBean> prizeTplList;

    /**
     * One prize template attached to the activity. Apart from the category label below, it only
     * holds values.
     */
    public static class PrizeTplBean {
        public String prizeTplCode = "";

        public String prizeTplName = "";

        public int prizeType;

        public String maxDiscountDesc = "";

        public String cardThresholdAmountDesc = "";

        public float couponAmount;

        public float maxCouponAmount;

        public float minOrderAmount;

        public int applyCategory;

        public long validStartTime;

        public long validEndTime;

        public long createTime;

        public long updateTime;

        public int onlySpuId;

        public float discount;

        /**
         * Reads the label through the application-wide context, so AppContextHolder must hold a
         * context before this runs. Values 1 to 4 each map to their own string resource. Any other
         * value, including the default 0, returns an empty string. Example: applyCategory 3
         * returns the text of store_coupon_category_3.
         */
        public String getApplyCategoryStr() {
            String couponCategoryName = "";
            switch (applyCategory) {
                case 1:
                    couponCategoryName = AppContextHolder.getContext().getString(R.string.store_coupon_category_1);
                    break;
                case 2:
                    couponCategoryName = AppContextHolder.getContext().getString(R.string.store_coupon_category_2);
                    break;
                case 3:
                    couponCategoryName = AppContextHolder.getContext().getString(R.string.store_coupon_category_3);
                    break;
                case 4:
                    couponCategoryName = AppContextHolder.getContext().getString(R.string.store_coupon_category_4);
                    break;
                default:
                    break;
            }
            return couponCategoryName;
        }
    }
}
