/*
 * Registration result callback: success gives a token, failure an integer error code.
 */
package com.lanmenix.rule.common.push;

/**
 * 注册的回调监听
 */
public interface PushRegisterListener {
    void onSuccess(String token);

    void onFail(int errorCode);
}
