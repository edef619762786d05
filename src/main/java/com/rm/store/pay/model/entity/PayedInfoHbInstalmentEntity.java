package com.rm.store.pay.model.entity;

import java.util.List;

/**
 * 订单支付详情 - 花呗分期信息
 */
public class PayedInfoHbInstalmentEntity {
    /**
     * 最大免息分期数
     */
    public int maxFreeInterestPeriod;

    /**
     * 分期详情
     */
    public List<PayedInfoHbInstalmentItemEntity> instalmentItems;
}
