/*
 * UI style of the red envelope image, with width and height set to 360 by default and four image
 * addresses that each default to an empty string.
 */
package com.rm.store.buy.model.entity;

/**
 * @Description 红包UI样式
 */
public class ProductDetailRedEnvelopeStyleEntity {
    /**
     * 红包图片宽度
     */
    public float width = 360;

    /**
     * 红包图片高度
     */
    public float height = 360;

    public String inUrl = "";

    public String waitUrl = "";

    public String getUrl = "";

    public String picUrl = "";
}
