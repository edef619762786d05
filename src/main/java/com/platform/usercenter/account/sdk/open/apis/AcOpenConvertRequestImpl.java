/*
 * Sends one blocking POST that trades the secondary token kept from before the H5 flow, together
 * with appId and deviceId, for an AcTokenBean. The Retrofit service comes from the shared
 * AcOpenNetworkUtil, and AcOpenRequestUtil.toApiResponse turns the CoreResponse into the
 * AcApiResponse that callers check.
 */
package com.platform.usercenter.account.sdk.open.apis;

import android.content.Context;

import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.apis.beans.AcTokenBean;
import com.platform.usercenter.account.sdk.open.utils.AcOpenNetworkUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenRequestUtil;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Exchanges the secondary token kept from before the H5 flow for an account token, on the calling
 * thread.
 */
public final class AcOpenConvertRequestImpl {

    interface Api {
        @POST("api/open/convert-token")
        Call<CoreResponse<AcTokenBean>> convert(@Header("X-Trace-Id") String traceId, @Body Map<String, String> request);
    }

    private AcOpenConvertRequestImpl() {
    }

    public static AcApiResponse<AcTokenBean> request(Context context, String appId, String secondaryToken, String traceId,
                                                     String deviceId) {
        AcOpenNetworkUtil network = AcOpenNetworkUtil.getInstance(context);
        Api api = network.getRetrofitApi(null, Api.class);
        // Without a service no request body is built, and the caller gets the noServer response
        // instead.
        if (api == null) {
            return AcOpenRequestUtil.noServer();
        }
        Map<String, String> body = new HashMap<>();
        body.put("appId", appId);
        body.put("secondaryToken", secondaryToken);
        body.put("deviceId", deviceId);
        // The trace id goes both into the X-Trace-Id header and to retrofitCallSync, so the
        // request and its result are tied to the caller's trace id in both places.
        return AcOpenRequestUtil.toApiResponse(network.retrofitCallSync(api.convert(traceId, body), traceId));
    }
}
