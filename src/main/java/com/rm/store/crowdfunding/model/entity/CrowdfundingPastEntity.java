/*
 * Holds one past crowdfunding project as returned by the paged end-list endpoint.
 * ResponseDispatcher fills it through its class, and the past-projects presenter hands pages of
 * these to the view. It has the same project fields as the home-list entity but does not extend
 * RecommendEntity, so it has no adapterType. The string fields default to empty strings and
 * actStatus defaults to -1.
 */
package com.rm.store.crowdfunding.model.entity;

public class CrowdfundingPastEntity {
    /**
     *  活动码
     */
    public String actCode = "";
    /**
     *  活动名字
     */
    public String actName = "";
    /**
     *  众筹状态: 0-未开始 1-进行中 2-已结束
     */
    public byte actStatus = -1;
    /**
     *  是否支持小额支持
     */
    public boolean smallAmountSupport;
    /**
     *  商城预热开始时间
     */
    public long startTime;
    /**
     *  商城预热结束时间
     */
    public long endTime;
    /**
     *  发货期结束时间
     */
    public long shipEndTime;

    /**
     *  众筹价格
     */
    public float actPrice;
    /**
     *  原价
     */
    public float originPrice;
    /**
     * 广告必要图
     */
    public String productUrl = "";
    /**
     *  SPU是否上架
     */
    public boolean isSpuShelfUp;
    /**
     *  短描述
     */
    public String shortDesc = "";
    /**
     *  商品ID
     */
    public String productId = "";
    /**
     * 商品名称
     */
    public String productName = "";
    /**
     *  目标金额
     */
    public float targetAmount;
    /**
     *  支持人数
     */
    public int supportUserCount;
    /**
     *  展示的已筹金额
     */
    public float displayRaisedAmount;
    /**
     *  进度
     */
    public int progressPercentage;
    /**
     *  预约数
     */
    public int reserveUserCount;
    /**
     *  展示的SKUID
     */
    public String displaySkuId = "";
    /**
     *  展示的SKU名字
     */
    public String displaySkuName = "";
    /**
     *  MRP价格。（如果设置）
     */
    public float mrpPrice;

    /**
     * 倒计时时间
     */
    public long countdown;

    /**
     * itemTitle starts as an empty string, and nothing shown here assigns it.
     */
    public String itemTitle = "";

    public float getOriginPrice() {
        // The rule is the same as in the home-list entity: a positive MRP replaces the original
        // price, and zero or a negative value falls back to originPrice.
        return mrpPrice > 0 ? mrpPrice : originPrice;
    }
}
