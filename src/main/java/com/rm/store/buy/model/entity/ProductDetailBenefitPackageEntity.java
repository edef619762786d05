/*
 * Benefit package offer for a product: the activity code, offer text, package price, and the price
 * of the package together with this product.
 */
package com.rm.store.buy.model.entity;

/**
 * @Description 商品惠享礼包
 */
public class ProductDetailBenefitPackageEntity {
    public String actCode = "";
    /**
     * 优惠信息content
     */
    public String storeContent = "";
    /**
     * 礼包商品价格
     */
    public float salePrice;
    /**
     * 礼包+本商品价格
     */
    public float nowPrice;
}
