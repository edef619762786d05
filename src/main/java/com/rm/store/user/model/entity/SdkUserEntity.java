/*
 * Plain holder of a user's identity and account counters. Text fields default to empty strings,
 * and numeric fields default to zero.
 */
package com.rm.store.user.model.entity;

/**
 * 用户信息
 */
public class SdkUserEntity {
    /**
     * 应用中的uid
     */
    public String userId = "";
    /**
     * realme 中的uid
     */
    public String uniqueNo = "";
    /**
     * 昵称
     */
    public String userName = "";
    /**
     * 头像地址
     */
    public String avatarUrl = "";

    /**
     * 可用积分
     */
    public int availableIntegral;
    /**
     * 可用优惠券数量
     */
    public int availableCouponCount;
    /**
     * 待支付
     */
    public int unpaidTotal;
    /**
     * 待收货
     */
    public int shippingTotal;
    /**
     * 待评价
     */
    public int unReviewsTotal;

    /**
     * Expiry time, in milliseconds, for the encrypted fields below.
     */
    public long encryptExpireTimeMillis;
    //加密userId
    public String userIdEncrypt = "";
    /**
     * Encrypted form of userName.
     */
    public String userNameEncrypt = "";
}
