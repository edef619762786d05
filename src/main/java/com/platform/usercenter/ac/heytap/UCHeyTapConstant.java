/*
 * Constant strings shared with host apps: a permission callers must hold, intent actions for
 * activities, services, broadcasts and a receiver, a content provider authority, and package names
 * of related apps.
 */
package com.platform.usercenter.ac.heytap;

import com.platform.usercenter.tools.algorithm.XORUtils;

/**
 * 与上层应用交互时使用的常量。
 */
public class UCHeyTapConstant {
    /**
     * 外部需要具备的权限:UserCenter通讯模块
     */
    public static final String HT_PERMISSION_COMPONENT_SAFE = "com.usercenter.permission.COMPONENT_SAFE";

    /**
     * Intent actions. Each must match the intent filter declared by its target component, or
     * implicit intents will not resolve.
     */
    public static final String ACTIVITY_FUNCTION_NAVIGATION = "com.usercenter.action.activity.functionnavigation";
    public static final String ACTIVITY_ATION_FIRSTIN = "com.usercenter.action.activity.firstin";
    public static final String ACTIVITY_MODIFY_ACCOUNT_NAME = "com.usercenter.action.activity.modify_accountname";
    public static final String ACTIVITY_MODIFY_FULL_NAME = "com.usercenter.action.activity.modify_fullname";
    public static final String ACTIVITY_CREDITS_SING = "com.usercenter.action.activity.credits.sign";
    public static final String ACTIVITY_CREDITS_MARKET = "com.usercenter.action.activity.credits.market";
    public static final String ACTIVITY_CREDITS_HISTORY = "com.usercenter.action.activity.credits.history";
    public static final String ACTIVITY_OPEN_INTERFACE = "com.usercenter.action.activity.open.interface";
    public static final String ACTIVITY_OPEN_GUIDE_LOGIN = "com.usercenter.action.activity.open.guide.login";
    public static final String ACTIVITY_VIP_LOGIN = "com.usercenter.action.activity.vip.login";

    public static final String SERVICE_SELL_MODE = "com.usercenter.action.service.sell_mode";
    public static final String SERVICE_ACTION_PUSH = "com.usercenter.action.service.action_push";

    public static final String BROADCAST_BOOT_GUIDE = "com.usercenter.action.broadcast.bootguide";
    public static final String BROADCAST_BOOT_REG = "";

    public static final String BROADCAST_EXTRA_BOOT_REG = "period";
    public static final String RECEIVER_LOGIN_REMIND = "com.usercenter.action.receiver.login_remind_receiver";
    /**
     * These two values are computed by XORUtils.encrypt with key 0x08 when the class loads. They
     * are therefore not compile-time constants and are not inlined into calling classes.
     */
    public static final String VIP_APP_CODE = XORUtils.encrypt("", 0x08);
    public static final String VIP_APP_SCODE = XORUtils.encrypt("", 0x08);
    /**
     * Authority for building content URIs; it must equal the authority declared for the provider
     * in the manifest.
     */
    public static final String PROVIDER_AUTHORITY = "com.usercenter.authorities.provider.open";


    /**
     * Package names of other apps, kept as plain strings, so they must be edited here if those
     * packages change.
     */
    public static final String HT_PKGNAME_MARKET = "com.heytap.market";
    public static final String HT_PKGNAME_OCLOUD = "com.heytap.cloud";
    public static final String HT_PKGNAME_BROWSER = "com.heytap.browser";
    public static final String HT_PKGNAME_WALLET = "com.finshell.wallet";
}
