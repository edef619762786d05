/*
 * Holds one reviewable product line, marked deprecated. Its only logic is getColorName, which
 * takes the first "|"-separated color part and keeps it in colorName.
 */
package com.rm.store.user.model.entity;

import android.text.TextUtils;

/**
 * 我的评论 商品 Item
 * <p>
 * 弃用
 */
@Deprecated
public class ProductReviewEntity {

    // 订单号
    public String orderNo = "";
    // 商品ID
    public String productId = "";
    // 商品名称
    public String productName = "";
    // 商品SKUid(接口返回可能为空或者null 使用前先判空再使用)
    public String skuId = "";
    // 商品sku名称
    public String skuName = "";
    // 商品sku图片Url
    public String skuImageUrl = "";
    // 商品sku规格
    public String skuSpec = "";
    // 商品sku颜色
    public String color = "";

    /**
     * Public, so a value set here directly overrides what getColorName would derive.
     */
    public String colorName = "";

    public String getColorName() {
        if (TextUtils.isEmpty(colorName)) {
            // The regex-escaped bar splits "red|blue" into parts; only separator-only text yields
            // an empty array.
            String[] colors = color.split("\\|");
            if (colors.length == 0) {
                colorName = "";
            } else {
                colorName = colors[0];
            }
        }
        return colorName;
    }

    // 是否已被评论 true 已经评论 false 未评论
    public boolean isReviewed;

    public float nowPrice;

    public float originPrice;

    public boolean isOrderScored;

    public long orderTime;

}
