/*
 * Holds a list of coupons together with their applicable and inapplicable counts.
 */
package com.rm.store.user.model.entity;

import java.util.List;

public class CouponListEntity {
    public List<CouponEntity> couponList;
    /**
     * 可应用
     */
    public int applicableNum;
    /**
     * 不可用
     */
    public int inapplicableNum;

}
