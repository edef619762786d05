/*
 * Unregistration result callback: success carries no data, failure an integer error code.
 */
package com.lanmenix.rule.common.push;

/**
 * 取消注册的回调监听
 */
public interface PushUnRegisterListener {
    void onSuccess();

    void onFail(int errorCode);
}
