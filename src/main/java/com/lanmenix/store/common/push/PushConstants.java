package com.lanmenix.store.common.push;

/**
 * desc   : 推送常量定义
 */
public final class PushConstants {

    // 三方推送设备token
    public static final String SP_KEY_THIRD_DEVICE_TOKEN = "push_device_token";
    // oppo推送设备token
    public static final String SP_KEY_OPUSH_DEVICE_TOKEN = "opush_device_token";

}
