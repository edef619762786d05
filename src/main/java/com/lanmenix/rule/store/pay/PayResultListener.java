/*
 * Payment outcome callback: onSuccess and onError must be implemented, while onCancel, onException
 * and hideLoader are empty unless a subclass overrides them.
 */
package com.lanmenix.rule.store.pay;

public abstract class PayResultListener {

    /**
     * 支付成功
     */
    public abstract void onSuccess();

    /**
     * 支付失败
     */
    public abstract void onError(String msg);

    /**
     * 支付取消
     */
    public void onCancel() {

    }

    /**
     * 发生异常
     */
    public void onException(String msg) {

    }

    public void hideLoader() {

    }
}
