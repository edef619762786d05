/*
 * Collects the fields of an order submission: buyer and location codes, the SKUs to buy, cart
 * entries and optional identifiers. Fields with an "" default start non-null, while the lists,
 * maps, blindNo, orderNo and imei start null.
 */
package com.rm.store.buy.model.entity;

import java.util.List;
import java.util.Map;

public class DetailsOrderPostEntity {

    public String realmeCode = "";

    public String pincode = "";

    // 满减活动CODE
    public String eventCode = "";

    // 下单来源
    public String orderFromCode = "";

    public String evaluationId = "";

    public List<DetailsOrderPostSkuEntity> skuList;

    public Map<String, String> ignoreAdditionNoMap;

    public List<DetailsOrderPostCartInfoEntity> cartInfoList;

    public String modelCode = "";

    public List<String> ignoreAdditionNos;

    public String blindNo;

    public String orderNo;

    public String imei;

    public int orderFrom;

    public int purchaseType;
}
