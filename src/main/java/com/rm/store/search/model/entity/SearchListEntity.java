/*
 * A search result row for the list adapter: it adds colour, price, image, review and spec fields
 * to RecommendEntity, and new rows default to adapterType 2.
 */
package com.rm.store.search.model.entity;

import com.rm.store.buy.model.entity.SkuListSpecsEntity;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;

import java.util.List;

public class SearchListEntity extends RecommendEntity {

    /**
     * 颜色
     */
    public String color = "";
    /**
     * 原价
     */
    public float originalPrice;
    /**
     * 现价
     */
    public float currentPrice;
    /**
     * 商品覆盖图
     */
    public String overviewUrl = "";
    public float reviewsScoreAvg;
    public int reviewsTotalNum;
    public SearchRecommendEntity recommendEntity;
    //    可选规格信息
    public List<SkuListSpecsEntity> listSpecsDtoList;

    public SearchListEntity() {
        adapterType = 2;
    }

    public float getCurrentPrice() {
        if (hasCouponPrice()) {
            return useCouponPrice;
        }
        return currentPrice;
    }

    public boolean hasSearchOriginalPrice() {
        return getSearchOriginalPrice() > getCurrentPrice();
    }

    /**
     * Same rule as SearchRecommendEntity, but on the inherited mrpPrice and coupon price;
     * hasSearchOriginalPrice doesn't require the original to be above 0. Example: mrp 0, original
     * 0, current 60, coupon 50 gives 60 against 50.
     */
    public float getSearchOriginalPrice() {
        if (mrpPrice > 0) {
            return mrpPrice;
        }
        if (hasCouponPrice() && originalPrice <= 0) {
            return currentPrice;
        }
        return originalPrice;
    }
}
