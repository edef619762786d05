/*
 * Holds one order-status message, filled by ResponseDispatcher.dispatchList in the order-status
 * data source. The order fields are private and reached through plain getters and setters.
 * messageNo and isRead are public and read directly. String fields default to empty.
 */
package com.rm.store.message.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

/**
 * @Description 订单状态消息
 */
public class MessageOrderStatusEntity extends RmStoreCommonJumpEntity {

    private String orderName = "";

    private String orderImage = "";

    private String pushMessage = "";

    public String messageNo = "";

    /**
     * The order number is held as a long, so it is numeric rather than free text.
     */
    private long orderNo;

    private long orderPushTime;

    public boolean isRead;

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderImage() {
        return orderImage;
    }

    public void setOrderImage(String orderImage) {
        this.orderImage = orderImage;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public String getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }

    public long getOrderPushTime() {
        return orderPushTime;
    }

    public void setOrderPushTime(long orderPushTime) {
        this.orderPushTime = orderPushTime;
    }
}
