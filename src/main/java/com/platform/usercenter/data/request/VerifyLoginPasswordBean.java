/*
 * Builds a signed request from a process token, the hashed password, a ticket number and
 * validateSystemEnable.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.algorithm.MD5Util;

@Keep
public class VerifyLoginPasswordBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {
        private String password;
        private String processToken;
        private String ticketNo;
        private String validateSystemEnable;

        public Request(String processToken, String password, String ticketNo, String validateSystemEnable) {
            this.processToken = processToken;
            // The password field holds only the MD5 hex, so the plain value is never stored. The
            // hash is computed before signing.
            this.password = MD5Util.md5Hex(password);
            this.ticketNo = ticketNo;
            this.validateSystemEnable = validateSystemEnable;
            super.sign(this);
        }
    }
}
