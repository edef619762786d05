package com.rm.store.buy.model.entity;

import java.util.ArrayList;

/**
 * Description :下单分期参数-用于分期获取每个期数详情显示
 */
public class PlaceOrderInstallmentGetParamsEntity {
    //需要获取分期价格的sku列表
    public ArrayList<String> skuIdList;

    //支付金额
    public String payAmount = "";
}
