/*
 * The signed request for one-key registration and login. It extends the app-key package base, so
 * it carries the caller package list. The constructors fill the client, screen, country and both
 * process tokens, add the device context and sign last. The longer overload also sets userPd and
 * birthday.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;

@Keep
public class OneKeyRegisterAndLogin {
    public static class Request extends BasePackageRequest<Request> {
        private final String clientType;
        private final String screenType;
        private final String country;//国家或地区代码
        private final String processToken;
        private final String thirdPartyProcessToken;
        @NoSign
        private final DeviceContext context;
        private String userPd;
        private String birthday;

        /**
         * Without a password and birthday, userPd and birthday stay null before signing.
         */
        @Keep
        public Request(String clientType, String screenType, String country, String processToken, String thirdPartyProcessToken) {
            this.clientType = clientType;
            this.screenType = screenType;
            this.country = country;
            this.processToken = processToken;
            this.thirdPartyProcessToken = thirdPartyProcessToken;
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            super.sign(this);
        }

        /**
         * This overload matches the first one, plus userPd and birthday, which are assigned before
         * sign so that the digest covers them.
         */
        @Keep
        public Request(String clientType, String screenType, String country, String processToken, String thirdPartyProcessToken, String userPd, String birthday) {
            this.clientType = clientType;
            this.screenType = screenType;
            this.country = country;
            this.processToken = processToken;
            this.thirdPartyProcessToken = thirdPartyProcessToken;
            this.userPd = userPd;
            this.birthday = birthday;
            // This reads BaseApp.mContext, which must already be set. The context carries NoSign.
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            super.sign(this);
        }
    }

}
