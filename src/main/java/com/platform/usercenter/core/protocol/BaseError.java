/*
 * Turns a combined response-and-error record into a CoreResponse. The result is a success when the
 * success flag is set or data is present; otherwise it is an error carrying the code, the message
 * and optional typed error data. Subclasses supply parse, which gives an empty result instance,
 * and errorData, which copies the raw error data into that instance.
 */
package com.platform.usercenter.core.protocol;

import androidx.annotation.NonNull;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;

/**
 * 统一处理错误
 *
 * @param <ResultType> 最终泛型
 * @param <Y>        原始错误数据泛型
 */
public abstract class BaseError<ResultType, Y> {

    public CoreResponse<ResultType> create(CoreResponseAndError<ResultType, Y> responseAndError) {
        if (responseAndError == null) {
            return null;
        }
        // Data alone counts as success: a record with success false and non-null data still yields
        // a success response, and the next step copies the false flag back onto it.
        boolean isSuccess = responseAndError.success || responseAndError.data != null;
        if (isSuccess) {
            CoreResponse<ResultType> response = CoreResponse.success(responseAndError.data);
            response.success = responseAndError.success;
            return response;
        } else {
            if (responseAndError.error != null) {
                int code = responseAndError.error.code;
                String message = responseAndError.error.message;
                ResultType errorData = null;
                if (responseAndError.error.errorData != null) {
                    // The return value of errorData is not used, so implementations must fill the
                    // instance they receive as emptyData.
                    errorData = parse();
                    errorData(errorData, responseAndError.error.errorData);
                }
                return CoreResponse.error(code, message, errorData);
            } else {
                // A failure with no error object gives null, as does null input.
                return null;
            }
        }
    }

    protected abstract ResultType parse();

    /**
     * @param errorResult 原始错误数据
     */
    public abstract ResultType errorData(@NonNull ResultType emptyData, @NonNull Y errorResult);

}
