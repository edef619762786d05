/*
 * Adapts a Retrofit callback for CommonResponse bodies into two simpler hooks, so subclasses
 * receive either an error text through onFailure(String) or a non-null body through
 * onResponse(CommonResponse).
 */
package com.platform.usercenter.newcommon.okhttp;

import com.platform.usercenter.ac.support.net.CommonResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallBack<T> implements Callback<CommonResponse<T>> {


    private void callFailure(String errmsg) {
        onFailure(errmsg);
    }

    @Override
    public void onFailure(Call<CommonResponse<T>> call, Throwable t) {
        // A throwable without a message yields an empty string, never null.
        String errorMsg = t.getMessage() != null ? t.getMessage() : "";
        callFailure(errorMsg);
    }

    @Override
    public void onResponse(Call<CommonResponse<T>> call, Response<CommonResponse<T>> response) {
        if (!response.isSuccessful() && response.errorBody() != null) {
            callFailure(response.message());
            return;
        }
        CommonResponse<T> data = response.body();
        int statusCode = response.code();
        // Successful responses also reach this check, so a 2xx code other than 200, such as 204,
        // is still reported as a failure.
        if (statusCode != 200) {
            callFailure("code:" + statusCode + " message:" + response.errorBody());
            return;
        }
        if (data == null) {
            callFailure("response body is null");
        } else {
            onResponse(data);
        }
    }

    public abstract void onFailure(String msg);

    public abstract void onResponse(CommonResponse<T> response);
}
