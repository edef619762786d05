/*
 * One refund-list node: its display timestamp and a status string, empty by default.
 */
package com.rm.store.buy.model.entity;

/**
 * Description : 订单退货列表节点信息
 */
public class OrderRefundNodeEntity {
    public long time;//流程展示的时间
    public String refundStatus="";
}
