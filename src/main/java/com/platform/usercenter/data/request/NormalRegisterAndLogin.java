/*
 * The signed request for a normal login. It extends the app-key package base, so the caller
 * package list is set first. The constructor then fills the client, screen, country, process token
 * and new-registration flag, adds the device context and signs last.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.NoSign;

/**
 * 普通状态登录
 */
public class NormalRegisterAndLogin {
    public static class Request extends BasePackageRequest<Request> {
        private final String clientType;
        private final String screenType;
        private final String country;
        private final String processToken;
        private final boolean newRegistered;
        @NoSign
        private final DeviceContext context;


        public Request(String clientType, String screenType, String country, String processToken, boolean newRegistered) {
            this.clientType = clientType;
            this.screenType = screenType;
            this.country = country;
            this.processToken = processToken;
            this.newRegistered = newRegistered;
            // BaseApp.mContext must be set before construction. The context carries NoSign.
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            super.sign(this);
        }
    }

}
