/*
 * Data for a coupon campaign: the activity code, login and popup flags, and a list of
 * PrizeTplListBean coupon templates with amounts, limits and validity times. The only logic maps a
 * template's applyCategory code to display text.
 */
package com.rm.store.home.model.entity;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;

import java.util.List;

public class NewMannersEntity {

    /**
     * actCode : 活动编码
     * prizeTplList : 优惠券模板列表
     * isPop : 是否弹窗
     */

    public String actCode;
    public boolean isLogin;
    public boolean isPop;

    public List<PrizeTplListBean> prizeTplList;

    /**
     * Declared static, so template objects can be created without an enclosing NewMannersEntity
     * instance.
     */
    public static class PrizeTplListBean {
        /**
         * prizeTplCode : 优惠券模板code
         * prizeTplName : 优惠券模板名称
         * siteCode : 站点编码
         * prizeType : 优惠券类型 1抵用券、2折扣券
         * couponAmount : 优惠券金额
         * maxCouponAmount : 最多优惠金额
         * minOrderAmount : 最小可用订单金额
         * applyCategory : 适用分类 1全店通用、2限定品类、3指定商品、4指定活动
         * validStartTime : 优惠券使用开始时间
         * validEndTime : 优惠券使用结束时间
         * couponRemark : 优惠券描述
         */

        public int applyCategory;
        public float couponAmount;
        public float maxCouponAmount;
        public String couponRemark = "";
        public long createTime;
        public float minOrderAmount;
        public String prizeTplCode = "";
        public String prizeTplName = "";
        public int prizeType;
        public String siteCode = "";
        public long updateTime;
        public long validEndTime;
        public long validStartTime;
        public int onlySpuId;

        /**
         * Uses the same mapping as HomeMembershipCouponEntity.getApplyCategoryStr: codes 1 to 4
         * each pick their own resource string, and any other code gives "".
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

    }
}
