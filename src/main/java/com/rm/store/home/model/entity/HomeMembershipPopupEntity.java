/*
 * Content of the membership dialog, made of coupons and benefits.
 */
package com.rm.store.home.model.entity;

import java.util.List;

public class HomeMembershipPopupEntity {
    // 优惠券列表
    public List<HomeMembershipCouponEntity> couponList;
    // 权益列表
    public List<HomeMembershipInterestEntity> rightsList;

    /**
     * Shows the dialog when either list has at least one entry. A null list counts as empty.
     */
    public boolean isShowMembershipDialog() {
        int couponCount = couponList == null ? 0 : couponList.size();
        int rightsCount = rightsList == null ? 0 : rightsList.size();
        return couponCount > 0 || rightsCount > 0;
    }

}
