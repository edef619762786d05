/*
 * Defines the request that asks for a validate code with a verify process token and a captcha
 * type. signOld receives it after both fields are assigned.
 */
package com.platform.usercenter.data.request;

import androidx.annotation.Keep;

@Keep
public class RegisterSendValidateCodeBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String verifyProcessToken;
        public final String captchaType;

        public Request(String verifyProcessToken, String captchaType) {
            this.verifyProcessToken = verifyProcessToken;
            this.captchaType = captchaType;
            signOld(this);
        }
    }
}
