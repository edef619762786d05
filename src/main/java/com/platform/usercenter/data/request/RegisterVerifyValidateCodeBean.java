/*
 * Holds a signed request that submits a registration verification code with its process token and
 * optional ticket number, and the result read back afterwards. Result may hold a logged-in user, a
 * register token and second-redirect error data, each with a getter and setter.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;

@Keep
public class RegisterVerifyValidateCodeBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {
        @NoSign
        private DeviceContext context;
        private String processToken;
        private String verifacationCode;
        private String ticketNo;

        public Request(String processToken, String verifacationCode) {
            // Delegates with a null ticketNo.
            this(processToken, verifacationCode, null);
        }

        public Request(String processToken, String verifacationCode, String ticketNo) {
            this.processToken = processToken;
            this.verifacationCode = verifacationCode;
            this.ticketNo = ticketNo;
            context = DeviceContext.getInstance(BaseApp.mContext);
            // Of this class's fields, only processToken, verifacationCode and ticketNo feed the
            // signature, because context is @NoSign.
            super.sign(this);
        }
    }

    @Keep
    public static class Result {

        /**
         * Public and also wrapped by getmSecondRedirectUrlErrorData and
         * setmSecondRedirectUrlErrorData, so it can be written either way.
         */
        public SecondRedirectUrlErrorData mSecondRedirectUrlErrorData;

        private UserInfo loginSuccessResp;
        private String registerToken;

        public UserInfo getLoginSuccessResp() {
            return loginSuccessResp;
        }

        public void setLoginSuccessResp(UserInfo loginSuccessResp) {
            this.loginSuccessResp = loginSuccessResp;
        }

        public String getRegisterToken() {
            return registerToken;
        }

        public void setRegisterToken(String registerToken) {
            this.registerToken = registerToken;
        }

        public SecondRedirectUrlErrorData getmSecondRedirectUrlErrorData() {
            return mSecondRedirectUrlErrorData;
        }

        public void setmSecondRedirectUrlErrorData(SecondRedirectUrlErrorData mSecondRedirectUrlErrorData) {
            this.mSecondRedirectUrlErrorData = mSecondRedirectUrlErrorData;
        }
    }
}
