/*
 * Status result callback: success gives an integer status, failure an error code.
 */
package com.lanmenix.rule.common.push;

/**
 * 推送状态的回调监听
 */
public interface PushStatusListener {
    void onSuccess(int status);

    void onFail(int errorCode);
}
