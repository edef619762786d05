/*
 * Exchanges an idToken for one app's token by posting appId, idToken, deviceId and a package sign
 * to the authorize endpoint, with the trace id in the X-Trace-Id header. The service comes from
 * AcOpenNetworkUtil. When there is none, noServer is returned without any request. The server's
 * CoreResponse becomes an AcApiResponse through AcOpenRequestUtil. The result is returned
 * directly, so the call waits for the server.
 */
package com.platform.usercenter.account.sdk.open.apis;

import android.content.Context;

import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.sdk.open.apis.bean.AcOpenAuthorizeBean;
import com.platform.usercenter.account.sdk.open.utils.AcOpenNetworkUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenPackageSignUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenRequestUtil;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** Exchanges the account's idToken for the token of one app (appId), on the calling thread. */
public final class AcOpenAuthRequestImpl {

    interface Api {
        @POST("api/open/authorize")
        Call<CoreResponse<AcOpenAuthorizeBean.BizAuthResponse>> authorize(@Header("X-Trace-Id") String traceId,
                                                                         @Body AcOpenAuthorizeBean.Request request);
    }

    private AcOpenAuthRequestImpl() {
    }

    public static AcApiResponse<AcOpenAuthorizeBean.BizAuthResponse> request(Context context, String appId, String traceId,
                                                                            String idToken, String deviceId) {
        AcOpenNetworkUtil network = AcOpenNetworkUtil.getInstance(context);
        // A null service ends the call here, before the package sign is computed.
        Api api = network.getRetrofitApi(null, Api.class);
        if (api == null) {
            return AcOpenRequestUtil.noServer();
        }
        // The sign is taken for the host app's own package from context.getPackageName(), whatever
        // appId was passed.
        String sign = AcOpenPackageSignUtil.getSignFormPackage(context, context.getPackageName());
        // appId, idToken and deviceId go into the body as given, with no empty or null check here.
        AcOpenAuthorizeBean.Request body = new AcOpenAuthorizeBean.Request(appId, idToken, deviceId, sign);
        return AcOpenRequestUtil.toApiResponse(network.retrofitCallSync(api.authorize(traceId, body), traceId));
    }
}
