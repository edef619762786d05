/*
 * Describes one SKU line of an order submission: its id, count and price, plus the gift,
 * protection and package codes, offer choices and trade-in details that go with it. Each of the
 * three codes exists both as a list or single value and as a map keyed by skuId. All of these, and
 * exchangePurchaseInfo, start null.
 */
package com.rm.store.buy.model.entity;

import java.util.List;
import java.util.Map;

public class DetailsOrderPostSkuEntity {

    public String skuId = "";

    public int count;

    public float price;

    // 赠品码
    public List<String> giftNos;

    // 保护服务码 例：{"skuId":"protectionNo"}
    public Map<String, String> skuProtectionNoMap;

    // 赠品码 例：{"skuId":"giftNo"}
    public Map<String, String> skuGiftNoMap;

    // 套餐码
    public List<String> packageNos;

    // 套餐码 例：{"skuId":"packageNo"}
    public Map<String, String> skuPackageNoMap;

    // 选择限免购code
    public String limitOfferCode;

    // 全款预定code
    public String fullBookCode;

    // 保护服务码
    public String protectionNo;

    // 限免购选择状态
    public int limitOfferState;

    public String liveBaseId;

    public float realPrice;

    // 以旧换新
    public ProductExchangeDetailItemEntity exchangePurchaseInfo;
}
