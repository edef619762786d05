/*
 * A coupon code with its type, hint text and order-apply flag.
 */
package com.rm.store.user.model.entity;

public class CouponCodeEntity {
    public String prizeCode;
    public int prizeType;
    public String hint;
    public boolean isOrderApply;
    public CouponCodeEntity(){
        prizeCode = "";
        hint = "";
    }
}
