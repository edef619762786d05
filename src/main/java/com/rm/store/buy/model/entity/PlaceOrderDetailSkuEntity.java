/*
 * One order item with prices, count, type, GST flag and its additionItems, plus the helpers that
 * PlaceOrderDetailEntity's order-level checks call. The color and price helpers follow the same
 * rules as in PlaceOrderDetailSkuAdditionEntity.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaceOrderDetailSkuEntity {

    public String productId = "";

    public String productName = "";

    public String skuId = "";

    public String skuName = "";

    public String imageUrl = "";

    public String color = "";

    public String skuSpec = "";

    public double originPrice;

    /**
     * 如果大于0，显示该字段
     */
    public double mrpPrice;

    public double nowPrice;

    public int skuCount;

    public int itemType;

    public boolean isSupportGstInvoice;

    /**
     * The scanning helpers below treat a null list and an empty list the same way.
     */
    public List<PlaceOrderDetailSkuAdditionEntity> additionItems = new ArrayList<>();

    private String colorName = "";

    /**
     * Caches the part of color before the first "|"; for example, "Blue|x" gives "Blue". A result
     * that stays empty, as with "|x", is recomputed on every call.
     */
    public String getColorName() {
        if (TextUtils.isEmpty(colorName)) {
            String[] strings = color.split("\\|");
            if (strings.length == 0) {
                colorName = "";
            } else {
                colorName = strings[0];
            }
        }
        return colorName;
    }

    /**
     * mrpPrice overrides originPrice when it is positive. For example, mrp 0, origin 120 and now
     * 100 make hasOriginPrice true.
     */
    public double getOriginPrice() {
        return mrpPrice > 0 ? mrpPrice : originPrice;
    }

    public boolean hasOriginPrice(){
        return getOriginPrice()> nowPrice;
    }

    public double discountAmount;

    public List<SkuSellingPointEntity> skuDescInfoDtoList;

    // itemType 4：保障服务商品
    public boolean hasProtectionServiceProduct() {
        // The item counts by itself when its own itemType is 4, before any addition is checked.
        // Otherwise the first non-null addition of type 4 decides.
        if (itemType == 4) {
            return true;
        }
        if (additionItems == null || additionItems.size() == 0) {
            return false;
        }
        for (PlaceOrderDetailSkuAdditionEntity placeOrderDetailSkuAdditionEntity : additionItems) {
            if (placeOrderDetailSkuAdditionEntity == null) {
                continue;
            }
            if (placeOrderDetailSkuAdditionEntity.itemType == 4) {
                return true;
            }
        }
        return false;
    }

    // itemType 3：促销商品
    public boolean hasDiscountProduct() {
        // Only the additions are checked, not the item's own itemType. Null entries are skipped,
        // and a null or empty list gives false.
        if (additionItems == null || additionItems.size() == 0) {
            return false;
        }
        for (PlaceOrderDetailSkuAdditionEntity placeOrderDetailSkuAdditionEntity : additionItems) {
            if (placeOrderDetailSkuAdditionEntity == null) {
                continue;
            }
            if (placeOrderDetailSkuAdditionEntity.itemType == 3) {
                return true;
            }
        }
        return false;
    }
}
