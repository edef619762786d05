/*
 * Holds one combo item and chooses its struck-through price, preferring a positive guide price
 * over the original price.
 */
package com.rm.store.buy.model.entity;

/**
 * 描述：搭配套购活动商品信息
 */
public class SkuComboItemEntity {
    public boolean isCurrentSku;// 是否当前界面的商品
    public String spuId = "";// 商品spuId
    public String spuName = "";// 商品spu名称
    public String skuId = "";// 商品skuId
    public String skuName = "";// 商品sku名称
    public String firstOverviewUrl = "";// 套装组合图中的图片url
    public int productNum;// 商品数量
    public float originPrice;//商品原价
    public float mrpPrice;//指导价
    public float nowPrice;//商品现价

    // 有指导价时以指导价作为划线价
    public float getOriginPrice() {
        return mrpPrice > 0 ? mrpPrice : originPrice;
    }

    public boolean hasOriginPrice() {
        // Equal prices give false; for example guide 0, original 50 and current 50 show no
        // struck-through price.
        return getOriginPrice() > nowPrice;
    }
}
