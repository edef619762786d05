/*
 * Holds the old-scheme request for one-key login and its error data. Request extends
 * BaseOldPackageRequest, so the caller package list is set before signOld. The constructors fill
 * the tokens and device context and differ only in whether a password is included.
 * OnekeyLoginErrorData exposes a captcha page, process token and redirect type and URL.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;

/**
 * @Description 一键登录
 */
public class OneKeyLoginBean {

    @Keep
    public static class Request extends BaseOldPackageRequest<Request> {
        /**
         * Every field is public, and a change after construction is not reflected in sign.
         */
        public String processToken;
        public String validateTicketNo;
        public String validateProcessToken;
        @NoSign
        public DeviceContext context;
        public String password;

        /**
         * This overload leaves password null.
         */
        public Request(String processToken, String loginValidateTicketNo, String validateProcessToken) {
            this.validateTicketNo = loginValidateTicketNo;
            this.validateProcessToken = validateProcessToken;
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            this.processToken = processToken;
            super.signOld(this);
        }

        /**
         * This overload also stores the password, which is set with the other fields before
         * signOld runs.
         */
        public Request(final String password, String processToken, String loginValidateTicketNo, String validateProcessToken) {
            this.password = password;
            this.validateTicketNo = loginValidateTicketNo;
            this.validateProcessToken = validateProcessToken;
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            this.processToken = processToken;
            super.signOld(this);
        }
    }

    @Keep
    public static class OnekeyLoginErrorData {
        private String captchaHtml;
        private String processToken;
        private String redirectType;
        private String redirectUrl;

        public String getCaptchaHtml() {
            return captchaHtml;
        }

        public String getProcessToken() {
            return processToken;
        }

        public String getRedirectType() {
            return redirectType;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        /**
         * Only the process token can be replaced. The other fields are read-only through getters.
         */
        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }
    }


}
