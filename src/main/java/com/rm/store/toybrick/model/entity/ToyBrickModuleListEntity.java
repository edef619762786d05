package com.rm.store.toybrick.model.entity;

import java.util.HashMap;

/**
 * 模块列表
 */
public class ToyBrickModuleListEntity {
    /**
     * 模块类型
     */
    public int moduleType;
    /**
     * 模块内容
     */
    public String content = "";
    /**
     * 商品扩展内容
     */
    public HashMap<String, ToyBrickCommonProductEntity> productExtraMap;

    /**
     * 优惠券扩展内容
     */
    public HashMap<String, ToyBrickCommonCouponEntity> prizeExtraMap;
}
