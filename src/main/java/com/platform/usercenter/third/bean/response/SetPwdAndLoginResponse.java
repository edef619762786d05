/*
 * Reply of the set-password-and-login call: success with a LoginResult in data, or an error whose
 * errorData holds a process token and a nested LoginResult. ResponseData exposes its two fields
 * through plain getters and setters.
 */
package com.platform.usercenter.third.bean.response;

import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;

@Keep
public class SetPwdAndLoginResponse {

    /**
     * Server error code.
     */
    public static final int CODE_NOT_BIND_PHONE = 1112005;

    public boolean success;
    /**
     * Extends CommonResponse.ErrorResp, so it keeps that class's fields and adds errorData.
     */
    public SetPwdAndLoginError error;
    public LoginResult data;



    @Keep
    public static class SetPwdAndLoginError extends CommonResponse.ErrorResp {
        public ResponseData errorData;
    }
    /**
     * A process token plus a nested LoginResult.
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
