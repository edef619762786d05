/*
 * Request body for adding items to the cart, serialized to JSON by addCart.
 */
package com.rm.store.cart.model.entity;

import com.rm.store.buy.model.entity.DetailsOrderPostSkuEntity;

import java.util.List;

public class CartAddPostEntity {
    public String pincode;
    public List<DetailsOrderPostSkuEntity> addItems;
}
