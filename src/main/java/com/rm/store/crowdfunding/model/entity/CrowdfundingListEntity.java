/*
 * Holds one row of the crowdfunding home list. Parsed projects, section titles, the top item, the
 * footer and the recommended products all use this one type, and they are told apart by
 * adapterType. The constructor marks each new instance as a project row with type 3, and the
 * presenter overrides that type for every extra row it creates. The string fields start as empty
 * strings, not null, and actStatus starts at -1, which is outside the 0 to 2 states listed on that
 * field.
 */
package com.rm.store.crowdfunding.model.entity;

import com.rm.store.common.widget.recommend.entity.RecommendEntity;

/**
 * 【众筹 推荐商品列表】
 */
public class CrowdfundingListEntity extends RecommendEntity {
    /**
     * 分组标题
     */
    public String itemTitle = "";

    /**
     * 活动码
     */
    public String actCode = "";
    /**
     * 活动名字
     */
    public String actName = "";
    /**
     * 众筹状态：
     * 0-未开始
     * 1-进行中
     * 2-已结束
     */
    public byte actStatus = -1;
    /**
     * 是否支持小额支付
     */
    public boolean smallAmountSupport;
    /**
     * 商城预热开始时间
     */
    public long startTime;
    /**
     * 商城预热结束时间
     */
    public long endTime;
    /**
     * 发货期结束时间
     */
    public long shipEndTime;
    /**
     * 众筹价格
     */
    public float actPrice;
    /**
     * 原价
     */
    public float originPrice;
    /**
     * 广告必要图
     */
    public String productUrl = "";
    /**
     * SPU是否上架
     */
    public boolean isSpuShelfUp;
    /**
     * 短描述
     */
    public String shortDesc = "";
    /**
     * 商品ID
     */
    public String productId = "";
    /**
     * 商品名称
     */
    public String productName = "";
    /**
     * 目标金额
     */
    public float targetAmount;
    /**
     * 支持人数
     */
    public int supportUserCount;
    /**
     * 展示已筹金额
     */
    public float displayRaisedAmount;
    /**
     * 进度百分比
     */
    public int progressPercentage;
    /**
     * 预约数
     */
    public int reserveUserCount;
    /**
     * 展示的sku id
     */
    public String displaySkuId = "";
    /**
     * 展示的sku 名字
     */
    public String displaySkuName = "";
    /**
     * MRP价格。（如果设置）
     */
    public float mrpPrice;
    /**
     * 倒计时
     */
    public long countdown;

    public CrowdfundingListEntity() {
        // Rows with type 3 are the only ones that survive the presenter's cleanup step, so any row
        // built another way has to reset adapterType.
        adapterType = 3;
    }

    public float getCrowdOriginPrice() {
        // The MRP wins only when it is positive; for example, mrpPrice 0 with originPrice 99 gives
        // 99, and mrpPrice 120 gives 120.
        return mrpPrice > 0 ? mrpPrice : originPrice;
    }

}
