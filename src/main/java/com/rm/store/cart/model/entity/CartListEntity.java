/*
 * One cart line from the cart list. It extends RecommendEntity and sets the inherited adapterType
 * to 2 when constructed. Its color, cover image and strike-through helpers work the same way as
 * those in CartListAdditionEntity. It also exposes the limited-offer activity code.
 */
package com.rm.store.cart.model.entity;

import android.text.TextUtils;

import com.rm.store.buy.model.entity.SkuLimitOfferEntity;
import com.rm.store.buy.model.entity.SkuSellingPointEntity;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;

import java.util.ArrayList;
import java.util.List;

public class CartListEntity extends RecommendEntity {

    public String cartId = "";

    public String skuId = "";

    public String skuName = "";

    public String productId = "";

    public String productName = "";

    public String color = "";

    public float nowPrice;//目前价格

    public int itemType;

    public int maxQuantity;//最大可购买数量

    public int skuCount;//购物车商品数量

    public boolean hasPriceChanged;//价格是否变化

    public float priceChangedAmount;

    public String overviewUri = "";

    public String skuSpec = "";

    public float originPrice;//商品原价

    public int displayStatus;

    /**
     * Checked state of this line in the cart.
     */
    public boolean isCheck;//购物车勾选状态

    public List<SkuSellingPointEntity> skuDescInfoDtoList; //购物车sku规格信息

    private String colorName = "";

    private String firstOverviewUrl = "";

    /**
     * Starts as an empty list rather than null.
     */
    public List<CartListAdditionEntity> additionItems = new ArrayList<>();

    public boolean isQuantity;

    public SkuLimitOfferEntity limitOfferConfig;

    public CartListEntity() {
        // Tags every cart line with adapterType 2 among RecommendEntity items.
        adapterType = 2;
    }

    /**
     * Caches the part of color before the first '|'. An empty result is recomputed on the next
     * call.
     */
    public String getColorName() {
        if (TextUtils.isEmpty(colorName)) {
            String[] colors = color.split("\\|");
            if (colors.length == 0) colorName = "";
            else colorName = colors[0];
        }
        return colorName;
    }

    /**
     * Caches the first ';'-separated entry of overviewUri, or the whole string when there is no
     * ';'.
     */
    public String getFirstOverviewUrl() {
        if (TextUtils.isEmpty(firstOverviewUrl)) {
            if (overviewUri.contains(";")) {
                String[] split = overviewUri.split(";");
                firstOverviewUrl = split[0];
            } else
                firstOverviewUrl = overviewUri;
        }
        return firstOverviewUrl;

    }

    /**
     * Uses the inherited mrpPrice when it is positive and falls back to originPrice otherwise.
     * With mrpPrice 1299 and originPrice 999, the result is 1299.
     */
    public float getCartOriginPrice() {
        return mrpPrice > 0 ? mrpPrice : originPrice;
    }

    /**
     * 是否显示划线价
     */
    public boolean hasCartOriginPrice() {
        // The comparison is strict, so no strike-through price shows when it equals nowPrice.
        return getCartOriginPrice() > nowPrice;
    }

    /**
     * 限时优惠活动code
     */
    public String getLimitOfferActCode() {
        // Returns "" when there is no offer config, so callers get an empty code instead of null
        // for that case.
        if (limitOfferConfig == null) {
            return "";
        } else {
            return limitOfferConfig.actCode;
        }
    }
}
