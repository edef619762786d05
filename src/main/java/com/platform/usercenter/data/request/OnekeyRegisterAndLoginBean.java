/*
 * Holds the one-key register-and-login request and its error payload. Request fills each field,
 * then calls signOld last. ErrorData carries one string, read through getString.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;

@Keep
public class OnekeyRegisterAndLoginBean {

    @Keep
    public static class Request extends BaseOldPackageRequest<Request> {

        @NoSign
        public DeviceContext context;
        public String processToken;
        public String birthday;
        public String country;
        public String password;

        public Request(String processToken, String birthday, String country, String password) {
            context = DeviceContext.getInstance(BaseApp.mContext);
            this.processToken = processToken;
            this.birthday = birthday;
            this.country = country;
            this.password = password;
            // Must stay after every assignment, or the fields set later would be missing from the
            // signature.
            signOld(this);
        }
    }

    @Keep
    public static class ErrorData {

        private String string;

        public String getString() {
            return string;
        }
    }
}
