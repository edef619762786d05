/*
 * Static inject() hook whose body is empty, so calling it changes nothing.
 */
package com.platform.usercenter.inject;

/**
 * 资源注入工具类
 */
public class UcResourceInjectUtil {
    public static void inject() {
    }
}
