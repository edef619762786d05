/*
 * Holds the request and response shapes for a call that sets a password and logs in. The Request
 * constructor copies country, birthday and password from its arguments and reads the stored
 * process token from shared preferences. It calls sign(this) from BaseRequestBean last, after
 * every field is assigned. The Response carries a success flag, a LoginResult as data, and an
 * error whose errorData can hold a process token and a nested LoginResult.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.request.BaseRequestBean;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

@Keep
public class SetPasswordAndLoginBean {

    /**
     * Built once per call; adding a field means assigning it before the sign(this) line so it is
     * set when signing runs.
     */
    @Keep
    public static class Request extends BaseRequestBean<Request> {
        //国家
        public String country;
        //用户出生日期
        public String birthday;
        //密码
        public String password;
        public String processToken;

        public Request(String country, String birthday, String password) {
            this.country = country;
            this.birthday = birthday;
            this.password = password;
            // The caller never passes the token: it is whatever string is stored under the key
            // "processToken" through the application context.
            processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            sign(this);
        }
    }

    @Keep
    public static class Response {
        /**
         * Same number as SetPwdAndLoginResponse.CODE_NOT_BIND_PHONE, so a check against either
         * constant matches the same error code.
         */
        public static final int CODE_NOT_BIND_PHONE = 1112005;
        public boolean success;
        /**
         * Typed with SetPwdAndLoginResponse's error class, not the SetPwdAndLoginError nested
         * below.
         */
        public SetPwdAndLoginResponse.SetPwdAndLoginError error;
        public LoginResult data;


        @Keep
        public static class SetPwdAndLoginError extends CommonResponse.ErrorResp {
            public SetPwdAndLoginResponse.ResponseData errorData;
        }

        /**
         * Pairs a process token with a LoginResult, with plain getters and setters over the two
         * fields.
         */
        @Keep
        public static class ResponseData {
            public String processToken;
            public LoginResult responseData;

            public String getProcessToken() {
                return processToken;
            }

            public void setProcessToken(String processToken) {
                this.processToken = processToken;
            }

            public LoginResult getResponseData() {
                return responseData;
            }

            public void setResponseData(LoginResult responseData) {
                this.responseData = responseData;
            }
        }

        }

}
