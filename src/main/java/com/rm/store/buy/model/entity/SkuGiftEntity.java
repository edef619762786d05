/*
 * Describes one gift attached to a main SKU. The label checks read targetCrowdList together with
 * the label and bubble texts. getFirstOverviewUrl takes the first entry of the semicolon-separated
 * imageUrl and caches it in firstImageUrl. getOriginPrice prefers the tag price over the plain
 * original price.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * 赠品
 */
public class SkuGiftEntity {
    /**
     * 赠品编号
     */
    public String giftNo = "";
    /**
     * 赠品ID
     */
    public String giftProductId = "";
    /**
     * 赠品名称
     */
    public String giftProductName = "";
    /**
     * 赠品SKUID
     */
    public String giftSkuId = "";
    /**
     * 赠品SKU名称
     */
    public String giftSkuName = "";
    /**
     * 赠品图片地址  多个地址用;分割
     */
    public String imageUrl = "";
    /**
     * 赠品颜色
     */
    public String color = "";
    /**
     * 赠品规格
     */
    public String skuSpec = "";
    /**
     * 赠品描述
     */
    public String shortDesc = "";
    /**
     * 商品价格
     */
    public int nowPrice;
    /**
     * 吊牌价
     */
    public int mrpPrice;
    /**
     * 原价
     */
    public int originPrice;
    /**
     * 适用人群
     */
    public List<Byte> targetCrowdList;
    /**
     * 适用人群文案
     */
    public String targetCrowdDesc = "";
    /**
     * 适用人群气泡文案
     */
    public String targetCrowdBubble = "";
    /**
     * 主商品的skuId
     */
    public String mainSkuId = "";

    /*本地使用 取第一个val*/
    private String firstImageUrl = "";

    /**
     * 消费者适用人群,显示标签
     */
    public boolean isShowGiftLabel() {
        if (targetCrowdList == null || targetCrowdList.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(targetCrowdDesc)) {
            return false;
        }

        // The label shows only when the first crowd code is not 1. For example, [2] with a
        // non-empty description gives true, while [1, 2] gives false.
        return targetCrowdList.get(0) != 1;
    }

    public boolean isAppointGiftLabel() {
        if (targetCrowdList == null || targetCrowdList.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(targetCrowdBubble)) {
            return false;
        }

        // The bubble depends only on there being more than one crowd code, whatever their values.
        // For example, [1, 3] with a bubble text gives true.
        return targetCrowdList.size() > 1;
    }

    /**
     * 获取第一个overView
     */
    public String getFirstOverviewUrl() {
        // The cache is tested for emptiness, so an empty result is recomputed on every call. Once
        // the cache is non-empty, later changes to imageUrl are not seen.
        if (TextUtils.isEmpty(firstImageUrl)) {
            if (imageUrl.contains(";")) {
                String[] images = imageUrl.split(";");
                // For example, "a.jpg;b.jpg" gives "a.jpg".
                firstImageUrl = images[0];
            } else {
                firstImageUrl = imageUrl;
            }
        }
        return firstImageUrl;
    }

    public int getOriginPrice() {
        // A positive mrpPrice wins. For example, mrpPrice 0 and originPrice 1999 give 1999.
        int realOriginPrice = mrpPrice;
        if (realOriginPrice <= 0) {
            realOriginPrice = originPrice;
        }
        return realOriginPrice;
    }
}
