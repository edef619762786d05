/*
 * Request and response shapes in which the request sends the stored processToken and a confirm
 * flag, and the response extends LoginResult with account details in ErrorData.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.request.BasePackageRequest;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

@Keep
public class BindMobileAndLoginBean {
    /**
     * Held as a String, whereas CheckRegisterBean and CheckValidateCodeAndUserstatusBean keep
     * their codes as int.
     */
    public static String ERROR_ACCOUNT_BOUND = "1112009";

    @Keep
    public static class Request extends BasePackageRequest<Request>{
        private final String processToken ;
        private final boolean bindConfirm;

        /**
         * processToken is read from the preference key processToken before sign(this) runs.
         */
        public Request(boolean isNeedConfirm) {
            bindConfirm = isNeedConfirm;
            processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            sign(this);
        }
    }

    @Keep
    public static class Response extends LoginResult {
        public ErrorData errorData;
    }

    @Keep
    public static class ErrorData {
        public String accountName;
        public String avatarUrl;
        public String userName;
        public String userId;
        public String createTime;
    }
}
