package com.rm.store.toybrick.model.entity;

import java.util.HashMap;
import java.util.List;

/**
 * @desc ：优惠券
 */
public class ToyBrickCouponEntity extends ToyBrickEntity {
    /**
     * 列表
     */
    public List<ToyBrickCommonCouponEntity> item_list;

    /**
     * 样式
     */
    public byte style;

    /**
     * 本地生成的coupon数据,优惠券弹窗使用，收藏
     */
    public ToyBrickCommonCouponEntity localCouponEntity;

    /**
     * 新品券需要其他卡券同步状态使用此数据
     */
    public HashMap<String, ToyBrickCommonCouponEntity> prizeExtraMap;
}
