/*
 * Gets a Retrofit service from AcOpenNetworkUtil and posts the app id and access token to the
 * user-info endpoint, sending the trace id as the X-Trace-Id header. It turns the server's
 * CoreResponse into an AcApiResponse through AcOpenRequestUtil. The response comes back as the
 * return value, so the method waits for the server before returning.
 */
package com.platform.usercenter.account.sdk.open.apis;

import android.content.Context;

import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.sdk.open.apis.bean.AcOpenAccountInfoBean;
import com.platform.usercenter.account.sdk.open.utils.AcOpenNetworkUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenRequestUtil;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** Fetches the signed-in account's basic profile with the account's access token, on the calling thread. */
public final class AcOpenAccountInfoRequestImpl {

    /**
     * A Retrofit service interface. Its path is relative to the base URL of the Retrofit instance
     * the network helper builds.
     */
    interface Api {
        @POST("api/open/user-info")
        Call<CoreResponse<AcOpenAccountInfoBean.BasicUserInfo>> userInfo(@Header("X-Trace-Id") String traceId,
                                                                        @Body AcOpenAccountInfoBean.Request request);
    }

    private AcOpenAccountInfoRequestImpl() {
    }

    public static AcApiResponse<AcOpenAccountInfoBean.BasicUserInfo> request(Context context, String appId, String accessToken,
                                                                             String traceId) {
        AcOpenNetworkUtil network = AcOpenNetworkUtil.getInstance(context);
        // When no service comes back, the caller gets AcOpenRequestUtil.noServer() and no network
        // request is made.
        Api api = network.getRetrofitApi(null, Api.class);
        if (api == null) {
            return AcOpenRequestUtil.noServer();
        }
        AcOpenAccountInfoBean.Request body = new AcOpenAccountInfoBean.Request(appId, accessToken);
        // The same trace id goes both into the header and to the call helper, so both sides of the
        // request share one id.
        return AcOpenRequestUtil.toApiResponse(network.retrofitCallSync(api.userInfo(traceId, body), traceId));
    }
}
