/*
 * A cancellation reason that carries a check flag and marks whether the text was typed by the
 * user.
 */
package com.rm.store.user.model.entity;

public class CancelEntity {
    /**
     * 取消原因
     */
    public String cancelReason;
    /**
     * 取消原因类型
     */
    public int cancelReasonType;
    /**
     * 是否选中
     */
    public boolean isCheck = false;

    /**
     * 是否用户手动输入
     */
    public boolean userInput;

}
