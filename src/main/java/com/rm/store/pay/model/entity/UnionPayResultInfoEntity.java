/*
 * Carries a UnionPay result's code, message and order info. Implementing Serializable lets it be
 * written with Java serialization.
 */
package com.rm.store.pay.model.entity;

import java.io.Serializable;

public class UnionPayResultInfoEntity implements Serializable {

    /**
     * 返回码
     */
    public String respCode = "";

    /**
     * 返回信息
     */
    public String respMsg = "";

    /**
     * 订单信息
     */
    public String orderInfo = "";
}
