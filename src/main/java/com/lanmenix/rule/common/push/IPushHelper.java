/*
 * Push handling contract: initialise, refresh the token, act on a notification key.
 */
package com.lanmenix.rule.common.push;

/**
 * 处理推送类型点击方式
 */
public interface IPushHelper {
    void init();

    void refreshPushToken();

    void handleNotify(String key);
}
