/*
 * Reply body of the account ID SDK's server as Gson fills it. error() also builds one locally for
 * failures that never produced a body.
 */
package com.platform.usercenter.common.net.newnet.data;

import androidx.annotation.Keep;

/**
 * Body of an answer of the account ID SDK's server: a code (SUCCESS_CODE when the call worked),
 * a message, the data of type T, or the error data of type E.
 */
@Keep
public class AcIdSdkNetResponse<T, E> {
    public static final int SUCCESS_CODE = 200;
    /** The code of a call that found no network. */
    public static final int NO_NETWORK_CODE = -417006;

    public int code;
    public String message;
    public T data;
    public E errorData;

    public static <T, E> AcIdSdkNetResponse<T, E> error(int code, String message) {
        AcIdSdkNetResponse<T, E> response = new AcIdSdkNetResponse<>();
        response.code = code;
        response.message = message;
        // data and errorData stay null in a built error, so callers must check isSuccess before
        // reading them.
        return response;
    }

    public boolean isSuccess() {
        // Only 200 counts as success; NO_NETWORK_CODE or an HTTP 500 from retrofitCallSync both
        // give false.
        return code == SUCCESS_CODE;
    }
}
