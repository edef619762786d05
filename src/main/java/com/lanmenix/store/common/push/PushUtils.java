package com.lanmenix.store.common.push;

/**
 * desc   : 推送工具类
 */
public final class PushUtils {

}
