/*
 * Supplies the signed-in account to the JS bridge as JSON. getUserEntity asks AccountAgent for the
 * account asynchronously and at once returns a LiveData. That LiveData stays empty until the
 * callback posts either a success holding the JSON or an error.
 */
package com.platform.usercenter.sdk.verifysystembasic.static_;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.heytap.fennevex.jsbridge.interceptor.impl.BaseInterceptorImpl;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import v3.ResultWrapper;

public final class UwsGetTokenInterceptorImpl extends BaseInterceptorImpl {

    @NotNull
    @Override
    public LiveData<ResultWrapper<JSONObject>> getUserEntity(@Nullable Context context) {
        // This is returned before the account request finishes, so observers must wait for the
        // posted value.
        final MutableLiveData<ResultWrapper<JSONObject>> data = new MutableLiveData<>();

        AccountAgent.getSignInAccount(context,"", new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqFinish(@Nullable SignInAccount signInAccount) {
                ResultWrapper<JSONObject> result;
                // Both the account and its userInfo are required, and if either is null the result
                // is an error rather than partial JSON.
                if (signInAccount ==null || signInAccount.userInfo == null){
                    result = ResultWrapper.error("entity is null");
                }
                else
                {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("isLogin", signInAccount.isLogin);
                        // org.json's put removes the key when the value is null, so a null ssoid
                        // or token leaves that key out of the JSON instead of storing null.
                        json.put("ssoid",signInAccount.userInfo ==null?null: signInAccount.userInfo.ssoid);
                        json.put("authToken",signInAccount.token);
                        // secondaryToken carries the same token as authToken.
                        json.put("secondaryToken",signInAccount.token);
                        json.put("accountName",signInAccount.userInfo.accountName);
                        json.put("country",signInAccount.userInfo.country);
                        json.put("deviceId",signInAccount.deviceId);
                        result =  ResultWrapper.success(json);
                    } catch (JSONException e) {
                        result =  ResultWrapper.error(e.getMessage());
                    }

                }

                // postValue lets the result be delivered from whatever thread runs the callback,
                // and observers receive it on the main thread.
                data.postValue(result);

            }

            // Start and loading notices are ignored, and only onReqFinish produces a value.
            @Override
            public void onReqStart() {

            }

            @Override
            public void onReqLoading() {

            }
        });


        return data;
    }



}
