/*
 * Adds an ad image URL, the image width and height, and product and default SKU names to the
 * inherited common jump fields.
 */
package com.lanmenix.store.home.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

/**
 * 广告
 */
public class MineAdEntity extends RmStoreCommonJumpEntity {

    /**
     * 图片链接
     */
    public String adImage = "";

    /**
     * 图片宽度
     */
    public float imageWidth;

    /**
     * 图片高度
     */
    public float imageHeight;

    public String productName = "";

    public String defaultSkuName = "";
}
