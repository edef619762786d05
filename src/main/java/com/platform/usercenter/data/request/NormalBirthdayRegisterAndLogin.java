/*
 * The signed request for a normal login that may also finish a birthday-based registration. It
 * extends the bizk package base, so it carries the caller package list and is signed with the bizk
 * secret rather than the app-key secret. The device context is excluded by NoSign.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;

@Keep
/**
 * 普通状态登录，有可能用于完成生日注册的第二步
 */
public class NormalBirthdayRegisterAndLogin {
    @Keep
    public static class Request extends BaseBizkPackageRequest<Request> {
        private final String clientType;
        private final String screenType;
        private final String country;
        private final String processToken;
        private final boolean newRegistered;
        @NoSign
        private final DeviceContext context;
        /**
         * Unlike the final fields, userPd and birthday are non-final. The constructor still
         * assigns them before signing.
         */
        private String userPd;
        private String birthday;

        public Request(String clientType, String screenType, String country, String processToken, boolean newRegistered, String userPd, String birthday) {
            this.userPd = userPd;
            this.birthday = birthday;
            this.clientType = clientType;
            this.screenType = screenType;
            this.country = country;
            this.processToken = processToken;
            this.newRegistered = newRegistered;
            // This needs BaseApp.mContext to be initialised. The context is set before sign, as
            // are all the other fields.
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            super.sign(this);
        }
    }

}
