/*
 * JSON body for deleteCart; a null or empty cartIds list is rejected before sending.
 */
package com.rm.store.cart.model.entity;

import java.util.List;

/**
 * @desciption 单个删除和多个删除参数相同
 */
public class CartDeleteEntity {

    public List<String> cartIds;
}
