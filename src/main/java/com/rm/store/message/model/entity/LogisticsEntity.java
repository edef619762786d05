/*
 * Holds one logistics message. isRead and messageNo are public fields, while the order details are
 * private and reached through plain getters and setters. Jump data comes from the parent
 * RmStoreCommonJumpEntity.
 */
package com.rm.store.message.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

public class LogisticsEntity extends RmStoreCommonJumpEntity {
    public boolean isRead;

    public String messageNo = "";
    /**
     * The String fields start empty, so their getters return null only if a setter or deserializer
     * stores null.
     */
    private String orderName = "";
    private String orderImage = "";
    private long orderPushTime;
    /**
     * Kept as a long, so the order number is numeric and reads 0 until it is set.
     */
    private long orderNo;
    private String pushMessage = "";

    public String getOrderImage() {
        return orderImage;
    }

    public String getOrderName() {
        return orderName;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public long getOrderPushTime() {
        return orderPushTime;
    }

    public String getPushMessage() {
        return pushMessage;
    }

    public void setOrderImage(String orderImage) {
        this.orderImage = orderImage;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderPushTime(long orderPushTime) {
        this.orderPushTime = orderPushTime;
    }

    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }
}
