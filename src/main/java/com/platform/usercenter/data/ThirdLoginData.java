/*
 * Extends LoginResult with error data, so one type carries either a finished login or a token to
 * continue with. success parses JSON and never returns null; error builds an empty login carrying
 * only the token.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import com.google.gson.Gson;

/** A third-party login's outcome: the login itself, or the process token to go on with when it needs more steps. */
@Keep
public class ThirdLoginData extends LoginResult {
    public ErrorData errorData;

    public static ThirdLoginData success(String loginResultJson) {
        try {
            ThirdLoginData data = new Gson().fromJson(loginResultJson, ThirdLoginData.class);
            // Gson returns null for null or empty input, so an empty instance is returned instead.
            return data == null ? new ThirdLoginData() : data;
        } catch (Exception e) {
            return new ThirdLoginData();
        }
    }

    public static ThirdLoginData error(String processToken) {
        ThirdLoginData data = new ThirdLoginData();
        data.errorData = new ErrorData();
        data.errorData.processToken = processToken;
        return data;
    }

    @Keep
    public static class ErrorData {
        public String processToken;
    }
}
