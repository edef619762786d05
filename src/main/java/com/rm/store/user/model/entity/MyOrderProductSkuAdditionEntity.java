/*
 * Holds one add-on line attached to an ordered SKU, with getters that derive the displayed color
 * and the struck-through price.
 */
package com.rm.store.user.model.entity;

import android.text.TextUtils;

/**
 * 订单产品SKU附加信息
 */
public class MyOrderProductSkuAdditionEntity {

    /**
     * 商品SKU名称
     */
    public String skuName = "";
    /**
     * 商品SKU ID
     */
    public int skuId;
    /**
     * 商品ID
     */
    public int productId;
    /**
     * 商品名称
     */
    public String productName = "";
    /**
     * 商品数量
     */
    public int skuCount;
    /**
     * 商品图片url
     */
    public String imageUrl = "";
    /**
     * 颜色
     */
    public String color = "";
    /**
     * 颜色
     */
    public String colorName = "";
    /**
     * 当前价格(实际成本价)
     */
    public double nowPrice;
    /**
     * 原价格
     */
    public double originPrice;
    /**
     * mrp价格
     */
    public double mrpPrice;
    /**
     * 商品总价格
     */
    public double totalAmount;
    /**
     * 商品规格
     */
    public String skuSpec = "";
    /**
     * 货币符号
     */
    public String currencySymbol = "";
    /**
     * 商品类型
     */
    public int itemType;

    public boolean isFirst = false;

    /**
     * 获取颜色
     */
    public String getColorName() {
        if (TextUtils.isEmpty(colorName)) {
            // The bar is escaped because split takes a regex; "red|blue" gives "red", and a string
            // made only of separators splits to an empty array, which the check below handles.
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
        // A positive MRP takes priority over originPrice; with mrpPrice 0 and originPrice 1999,
        // this returns 1999.
        return mrpPrice > 0 ? mrpPrice : originPrice;
    }

    /**
     * 是否需要显示折扣价格
     */
    public boolean hasOriginPrice() {
        // With the example above and nowPrice 1499, the original price is higher, so this returns
        // true.
        return getOriginPrice() > nowPrice;
    }
}
