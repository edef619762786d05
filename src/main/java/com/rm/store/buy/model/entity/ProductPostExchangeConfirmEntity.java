/*
 * Holds a device's IMEI, pin code, id and name, the product and SKU ids, and the answered yes/no
 * questions for a post-exchange confirmation.
 */
package com.rm.store.buy.model.entity;

import java.util.ArrayList;

public class ProductPostExchangeConfirmEntity {
    public String imei = "";
    public String pinCode = "";
    //产品id
    public String productId = "";
    public String skuId = "";
    public String deviceId = "";
    public String deviceName = "";
    public ArrayList<ProductPostExchangeConfirmQuestionEntity> questionList;
}
