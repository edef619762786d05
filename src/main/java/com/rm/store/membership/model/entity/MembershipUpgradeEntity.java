package com.rm.store.membership.model.entity;

import java.util.List;

/**
 * 会员等级升级时候信息
 */
public class MembershipUpgradeEntity {

    /**
     * 当前等级代码
     */
    public String levelCode = "";

    /**
     * 升级的名称
     */
    public String levelName = "";

    /**
     * 超过用户百分比
     */
    public String growthOverPercentage = "";

    /**
     * 升级弹框背景url
     */
    public String upgradeBackGroundUrl = "";

    /**
     * 下一等级的升级信息
     */
    public MembershipUpgradeEntity next;

    /**
     * 赠送的优惠券
     */
    public List<MembershipGiftCouponEntity> couponList;
}
