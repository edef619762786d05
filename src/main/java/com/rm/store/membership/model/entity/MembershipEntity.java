package com.rm.store.membership.model.entity;

import com.rm.store.coins.model.entity.CoinStoreEntity;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.coupons.model.entity.CouponsCenterEntity;

import java.util.List;

/**
 * 会员中心信息实体类
 */
public class MembershipEntity extends RecommendEntity {

    /**
     * 头部数据
     */
    public MembershipHeaderEntity headerEntity;

    /**
     * 优惠券
     */
    public List<CouponsCenterEntity> couponsList;

    /**
     * 常用推荐列表
     */
    public MembershipCommonEntranceEntity commonEntranceEntity;

    /**
     * 任务
     */
    public MembershipTaskMessageEntity taskMessageEntity;

    /**
     * 积分商城
     */
    public List<CoinStoreEntity> storeList;
}
