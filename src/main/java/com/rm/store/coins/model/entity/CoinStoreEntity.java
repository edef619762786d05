/*
 * Holds one product in the coin store list: its ids and names, coin cost, prices, countdown end
 * time and stock status. It also has helpers that pick which price counts as the original and that
 * test for empty stock.
 */
package com.rm.store.coins.model.entity;

/**
 * 精选类目子页面的列表实体类
 */
public class CoinStoreEntity {

    public String productId = "";
    public String skuId = "";

    public String productName;
    public String skuName;

    // 描述
    public String shortDesc = "";

    // 每个的金币
    public int coins = 0;

    public String currencySymbol = "";
    // 市场价格，可能为0
    public float mrpPrice;
    // 原价，不定是市场价，只做备用
    public float originalPrice;

    // 展示价格
    public float activityPrice;

    // 倒计时结束的时间
    public long exchangeTime;

    // 库存状态：3 无货
    public int stockStatus;

    // 配置图
    public String levelUrl;
    // 配置图
    public String overviewUrl;

    /**
     * 获取原价，mrpPrice > 0 则返回mrpPrice，否则返回originalPrice
     */
    public float getOriginalPrice() {
        // Example: mrpPrice 0 with originalPrice 99 returns 99, while mrpPrice 120 returns 120
        // whatever originalPrice holds.
        if (this.mrpPrice > 0) {
            return mrpPrice;
        } else {
            return originalPrice;
        }
    }

    /**
     * 是否有原价，这里是通过看价格来
     */
    public boolean hasOriginPrice() {
        // True only when the chosen original price is strictly above activityPrice, e.g. 120
        // against 99; equal prices give false.
        return getOriginalPrice() > activityPrice;
    }

    /**
     * 是否为空库存
     */
    public boolean isEmptyStock() {
        // Only stockStatus 3 counts as empty; any other value, including the default 0, counts as
        // in stock.
        return this.stockStatus == 3;
    }
}
