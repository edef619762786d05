package com.rm.store.buy.model.entity;

/**
 * 商品详情红包领取样式
 */
public class ProductDetailRedEnvelopeReceiveStyleEntity {
    /**
     * 背景图片地址
     */
    public String bgUrl = "";
    /**
     * 背景宽度
     */
    public float bgWidth;
    /**
     * 背景高度
     */
    public float bgHeight;
    /**
     * 按钮图片地址
     */
    public String btnUrl = "";
    /**
     * 按钮宽度
     */
    public float btnWidth;
    /**
     * 按钮高度
     */
    public float btnHeight;

}
