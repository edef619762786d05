/*
 * Applies the same success/error mapping as BaseError to responses whose result is a UserInfo, so
 * subclasses only implement errorData for their raw error type Y. parse gives errorData a fresh
 * UserInfo to fill.
 */
package com.platform.usercenter.core.protocol;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.UserInfo;

/**
 * 1.处理Response同一做成功还是失败处理.
 */
public abstract class BaseUserInfoError<Y> extends BaseError<UserInfo, Y> {

    @Override
    public CoreResponse<UserInfo> create(CoreResponseAndError<UserInfo, Y> responseAndError) {

        if (responseAndError == null) {
            return null;
        }
        // As in the base class, either the success flag or any non-null UserInfo produces a
        // success response, and the original flag is kept on that response.
        boolean isSuccess = responseAndError.success || responseAndError.data != null;
        if (isSuccess) {
            CoreResponse<UserInfo> response = CoreResponse.success(responseAndError.data);
            response.success = responseAndError.success;
            return response;
        } else {
            if (responseAndError.error != null) {
                int code = responseAndError.error.code;
                String message = responseAndError.error.message;
                UserInfo errorData = null;
                if (responseAndError.error.errorData != null) {
                    errorData = parse();
                    // The UserInfo from parse is filled in place and the value errorData returns
                    // is dropped, so only changes made to the passed instance reach the error
                    // response.
                    errorData(errorData, responseAndError.error.errorData);
                }
                return CoreResponse.error(code, message, errorData);
            } else {
                return null;
            }
        }
    }

    @Override
    protected UserInfo parse() {
        // Each call makes a new instance, so two error responses never share one UserInfo.
        return new UserInfo();
    }
}
