/*
 * Receives requests to refresh the push token, and notifications with title, message and key.
 */
package com.lanmenix.rule.common.push;

/**
 * 推送状态监听
 */
public interface PushStateChangeListener {

    void refreshPushToken();

    void handlePushNotify(String title, String message, String key);
}
