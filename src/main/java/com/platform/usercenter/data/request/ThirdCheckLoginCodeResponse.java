/*
 * Holds the third-party login-code reply: two error codes callers compare against, and a data
 * shape with a process token and error details. The errorData field is public and also has a
 * getter and setter, so either way reaches the same value.
 */
package com.platform.usercenter.data.request;

import androidx.annotation.Keep;

import com.platform.usercenter.data.ThirdErrorData;

/** Answer of checking the login code of a third-party login. */
@Keep
public class ThirdCheckLoginCodeResponse {
    /** The local account has no password yet. */
    public static final int ERROR_CODE_NEED_SET_PWD = 1112006;
    /** The identity must be confirmed again. */
    public static final int ERROR_CODE_SECOND_CHECK_FAIL = 1112007;

    @Keep
    public static class Data {
        public String processToken;
        /**
         * Null unless the reply carries error details or setErrorData is called.
         */
        public ThirdErrorData errorData;

        public ThirdErrorData getErrorData() {
            return errorData;
        }

        public void setErrorData(ThirdErrorData errorData) {
            this.errorData = errorData;
        }
    }
}
