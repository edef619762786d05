/*
 * Carries a success flag and a code string as a plain value object with public mutable fields.
 */
package com.platform.usercenter.third.stragety.event;

public class WechatResponseEvent {
    public boolean isSuccess;
    public String code;

    public WechatResponseEvent(boolean isSuccess, String code) {
        this.isSuccess = isSuccess;
        this.code = code;
    }
}
