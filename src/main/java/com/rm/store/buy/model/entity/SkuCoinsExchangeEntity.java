package com.rm.store.buy.model.entity;

/**
 * 描述：兑购商品信息
 */
public class SkuCoinsExchangeEntity {
    /**
     * 兑购活动ID
     */
    public String activityId = "";
    public String productId = "";
    public String productName = "";
    /**
     * 兑购商品skuID
     */
    public String skuId = "";
    public String skuName = "";
    /**
     * 活动价
     */
    public float activityPrice;
    /**
     * 兑购所需积分数
     */
    public int redeemPoints;
    /**
     * 兑购限制的用户 等级要求
     */
    public int applyLevel;
    /**
     * 等级标识 (1:是 2:否)
     */
    public String userLevelStatus;
    /**
     * 用户是否预约(0:未预约 1:已预约)
     */
    public int reserveStatus;// 1已预约 0未预约
    public int stockStatus;//库存状态（1:充足 2:紧缺 3:无货）
    /**
     * 兑购开始时间
     */
    public long exchangeTime;
    /**
     * 专属id等级图标
     */
    public String levelUrl = "";
    /**
     * 主键
     */
    public int id;

    /**
     * 是否预约
     */
    public boolean hadReserve() {
        // Only 1 counts as reserved; 0 and any other value read as not reserved.
        return reserveStatus == 1;
    }

    /**
     * 是否满足等级要求
     */
    public boolean isApplyLevel() {
        // userLevelStatus has no default; an unset field reads as not meeting the level,
        // and only the exact string "1" passes.
        return "1".equals(userLevelStatus);
    }

    /**
     * @return 是否缺货
     */
    public boolean isEmptyStock() {
        // Only status 3 counts as out of stock; 2 (low stock) still allows exchange.
        return stockStatus == 3;
    }
}
