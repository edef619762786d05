/*
 * Pairs cartId with limitOfferCode for an order request. The no-argument constructor leaves both
 * as empty strings, while the two-argument one stores whatever it is given.
 */
package com.rm.store.buy.model.entity;

/**
 * 购物车实体信息，含其他属性
 */
public class DetailsOrderPostCartInfoEntity {

    public String cartId = "";

    public String limitOfferCode = "";

    public DetailsOrderPostCartInfoEntity() {
    }

    public DetailsOrderPostCartInfoEntity(String cartId, String limitOfferCode) {
        this.cartId = cartId;
        this.limitOfferCode = limitOfferCode;
    }
}
