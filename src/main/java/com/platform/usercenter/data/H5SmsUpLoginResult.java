/*
 * Holds what the HTML SMS-uplink login entry passes back: the registration process token returned
 * after verification, and the verify operation type needed when checking that the login succeeded.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * <短信上行HTML登录入口的跳转结果>
 */
@Keep
public class H5SmsUpLoginResult {
    /**
     * 调用短信上行接口返回的processToken 在HTML入口校验验证状态后，返回
     * */
    private String registerProcessToken;

    // 验证成功后，校验登录成功时需要携带该参数
    private String verifyOperateType;

    public String getRegisterProcessToken() {
        return registerProcessToken;
    }

    public String getVerifyOperateType() {
        return verifyOperateType;
    }

    public void setRegisterProcessToken(String registerProcessToken) {
        this.registerProcessToken = registerProcessToken;
    }

    public void setVerifyOperateType(String verifyOperateType) {
        this.verifyOperateType = verifyOperateType;
    }
}
