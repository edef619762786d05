package com.rm.store.search.model.entity;

/**
 * Product row for search; strings default to empty, numbers to zero when absent from the response.
 */
public class SearchItemProductEntity {
    //商品标签名称
    public String labelName;
    //商品名称
    public String spuName = "";
    //描述
    public String shortDesc = "";
    //封面
    public String overviewUrl = "";
    //币种符号
    public String currencySymbol = "";
    //商品spuid
    public int spuId;
    //相关性
    public int accordance;
    //原价
    public float originalPrice;
    //现价
    public float currentPrice;
    //库存状态 true 有货，false 无货
    public boolean stockStatus;
    //上市时间
    public long releaseTime;
    //销量
    public int sales;
}
