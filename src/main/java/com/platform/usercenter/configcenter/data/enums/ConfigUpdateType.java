/*
 * Groups three string constants that name when configs are pulled: all types, every launch, or
 * once a day.
 */
package com.platform.usercenter.configcenter.data.enums;

public class ConfigUpdateType {

    public static final String ALL = "all";                         // 全部类型配置拉取
    public static final String APP_LAUNCH = "app_launch";           // 每次app启动拉取
    public static final String ONCE_A_DAY = "once_a_day";           // 每天拉取一次
}
