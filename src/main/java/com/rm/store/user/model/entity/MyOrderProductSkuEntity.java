/*
 * Holds one ordered SKU, with its add-on lines in additionItems. The getters derive the first
 * color, the original price to display, whether a discount product is attached, and whether a
 * price-protection review was rejected. getColorName stores its result in the private colorName,
 * so it is computed at most once per non-empty value.
 */
package com.rm.store.user.model.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * 订单产品SKU信息
 */
public class MyOrderProductSkuEntity {

    /**
     * 商品ID
     */
    public String productId = "";
    /**
     * 商品名称
     */
    public String productName = "";
    /**
     * 商品SKUid(接口返回可能为空 或者null 使用前先判空再使用)
     */
    public String skuId = "";
    /**
     * 商品SKU名称
     */
    public String skuName = "";
    /**
     * 商品图片url
     */
    public String imageUrl = "";
    /**
     * 商品颜色
     */
    public String color = "";
    /**
     * 颜色
     */
    private String colorName = "";
    /**
     * 商品当前单价（true cost）
     */
    public double nowPrice;
    /**
     * 商品原单价（清仓价）
     */
    public double originPrice;
    /**
     * 商品mrp单价
     */
    public double mrpPrice;
    /**
     * 商品数量
     */
    public int skuCount;
    /**
     * 商品总价格
     */
    public double totalAmount;
    /**
     * 商品规格
     */
    public String skuSpec = "";
    /**
     * 商品描述
     */
    public String productDesc = "";
    /**
     * 商品附加信息
     */
    public List<MyOrderProductSkuAdditionEntity> additionItems;
    /**
     * 商品货币符号
     */
    public String currencySymbol = "";
    /**
     * 商品类型
     */
    public int itemType;
    /**
     * Boxed so it can be null when no price-protection status is given; isGuaranteeNoPass checks
     * for null before unboxing.
     */
    public Integer priceGuaranteeStatus;

    //审核不通过原因显示
    public String reviewNoPassReason="";

    /**
     * 获取颜色
     */
    public String getColorName() {
        if (TextUtils.isEmpty(colorName)) {
            // Keeps the first "|"-separated part; only a separator-only string yields an empty
            // array.
            String[] colors = color.split("\\|");
            if (colors.length == 0) {
                colorName = "";
            } else {
                colorName = colors[0];
            }
        }
        return colorName;
    }

    /**
     * 获取原价
     */
    public double getOriginPrice() {
        // Prefers a positive MRP; otherwise it falls back to originPrice.
        return mrpPrice > 0 ? mrpPrice : originPrice;
    }

    /**
     * 是否需要显示折扣价格
     */
    public boolean hasOriginPrice() {
        return getOriginPrice() > nowPrice;
    }

    /**
     * 是否包含优惠商品
     */
    public boolean hasDiscountProduct() {
        // Scans add-on lines until one with itemType 3 appears; null entries are skipped, and null
        // or empty lists give false.
        if (additionItems != null && additionItems.size() != 0) {
            for (MyOrderProductSkuAdditionEntity entity : additionItems) {
                if (entity!=null && entity.itemType == 3) {
                    return true;
                }
            }
        }
        return false;
    }


    //保价审批未通过
    public boolean isGuaranteeNoPass(){
        // Needs status 3 and a non-empty reason, so a rejection without text is not shown.
        return priceGuaranteeStatus != null && priceGuaranteeStatus==3 && !TextUtils.isEmpty(reviewNoPassReason);
    }


}
