/*
 * Holds a combo purchase activity: its identifiers, image, main SKU, summed original and current
 * prices, saved amount, combo price and the items it bundles.
 */
package com.rm.store.buy.model.entity;

import java.util.List;

/**
 * 描述：搭配套购活动信息
 */
public class SkuComboEntity {
    public String id = "";
    public String actCode = "";
    public String actName = "";
    public String actImage = "";
    public String mainSkuId;
    public float totalOriginPrice;// 套装搭配商品的划线价总和
    public float totalNowPrice;// 套装搭配商品的现价总和
    public float totalDiscountAmount;// 套装已优惠金额
    public float comboPrice;// 套装价
    public List<SkuComboItemEntity> productComboItemDtoList;// 套装搭配的商品
}
