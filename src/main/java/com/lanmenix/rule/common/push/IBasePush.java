/*
 * Push-service contract: initialise, register state-change and registration listeners, and request
 * a fresh push token.
 */
package com.lanmenix.rule.common.push;

/**
 * 推送基类
 */
public interface IBasePush {

    /**
     * 初始化推送
     */
    void init();

    void setPushStateChangeListener(PushStateChangeListener pushStateChangeListener);

    /**
     * 获取推送的TOKEN 值
     */
    void refreshPushToken();

    /**
     * 注册推送
     */
    void setPushRegisterListener(PushRegisterListener pushRegisterListener);

}
