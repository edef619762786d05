/*
 * Status codes that ConfigCommonResponse assigns and tests: success, cache, error.
 */
package com.platform.usercenter.configcenter.data;

public class ConfigCodeConstant {
    public static int SUCCESS_CODE = 200;
    public static int CACHE_CODE = 201;
    public static int ERROR_CODE = 500;
}
