/*
 * Plain holder for the signed-in user's profile, counters and coupon flags, stored through
 * UserSessionManager.setUserInfo.
 */
package com.lanmenix.store.user.model.entity;

/**
 * 描述 用户实体
 */
public class UserEntity {

    public String userId = "";

    public String uniqueNo = "";

    public String userName = "";

    public String avatarUrl = "";

    /**
     * The login flow in LoginPresent fills only the identity and encrypted fields, so these flags
     * and counters keep their default values there.
     */
    public boolean hasNewCoupon;

    public boolean hasExpiredCoupon;

    public int unpaidTotal;

    public int shippingTotal;

    public int unReviewsTotal;

    public int availableCouponCount;

    public int availableIntegral;

    public String userIdEncrypt = "";
    public String userNameEncrypt = "";
    public long encryptExpireTimeMillis;


}
