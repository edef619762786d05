/*
 * Holds the account a user enters, either an email or a phone number chosen by the type field, and
 * produces a masked form of it for display. Both constructors set type; isPhone and isEmail
 * compare it to the two type constants, and getShowAccount picks MaskUtil.maskMobile or
 * MaskUtil.maskEmail from that.
 */
package com.platform.usercenter.third.bean.entity;

import com.platform.usercenter.ac.utils.MaskUtil;

/**
 * 登录账号实体
 * 全局变量维护账号信息 提供账号类型选择封装展示逻辑
 */
public class ThirdAccountInfo {
    public static final String FULL_SCREEN = "FULL_SCREEN";
    public static final String HALF_SCREEN = "HALF_SCREEN";
    /**
     * Type codes compared by isEmail and isPhone; the no-argument constructor uses TYPE_EMAIL.
     */
    public static int TYPE_EMAIL = 1;
    public static int TYPE_PHONE = 2;

    public String account;
    public String birthday;
    /**
     * 手机号时，手机号的前缀
     */
    public String phoneCountryCode = "";

    /**
     * Any value other than the two constants makes both isEmail and isPhone false.
     */
    public int type;

    public String screenType = "";

    public ThirdAccountInfo(int type) {
        this.type = type;
    }

    public ThirdAccountInfo() {
        type = TYPE_EMAIL;
    }

    /**
     * 根据账号的输入情况，动态返回账号掩码
     *
     * @return 账号掩码字符串
     */
    public String getShowAccount() {
        // Only TYPE_PHONE masks as a mobile number; every other type, including unknown ones,
        // falls through to the email mask.
        if (isPhone()) {
            return MaskUtil.maskMobile(account);
        }
        return MaskUtil.maskEmail(account);
    }

    /**
     * 判断账号类型
     */
    public boolean isEmail() {
        return type == TYPE_EMAIL;
    }

    public boolean isPhone() {
        return type == TYPE_PHONE;
    }
}
