/*
 * Sends the two blocking refresh POSTs of the open path: one for the shared account token and one
 * for a single app's token. Each method gets the Retrofit service from AcOpenNetworkUtil, fills
 * its request from a stored token row plus its own arguments, and returns the CoreResponse through
 * AcOpenRequestUtil.toApiResponse. A null service returns AcOpenRequestUtil.noServer before any
 * token row is read.
 */
package com.platform.usercenter.account.sdk.open.apis;

import android.content.Context;

import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.sdk.open.apis.bean.AcOpenRefreshAccountBean;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountToken;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAuthToken;
import com.platform.usercenter.account.sdk.open.utils.AcOpenNetworkUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenPackageSignUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenRequestUtil;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** Refreshes the account token or one app's token, on the calling thread. */
public final class AcOpenRefreshTokenRequestImpl {

    interface Api {
        @POST("api/open/refresh-account-token")
        Call<CoreResponse<AcOpenRefreshAccountBean.Response>> refreshAccount(@Header("X-Trace-Id") String traceId,
                                                                            @Body AcOpenRefreshAccountBean.AccountRequest request);

        /**
         * Both endpoints answer with the same Response type, so account refreshes and app
         * refreshes share one result shape.
         */
        @POST("api/open/refresh-token")
        Call<CoreResponse<AcOpenRefreshAccountBean.Response>> refreshBiz(@Header("X-Trace-Id") String traceId,
                                                                        @Body AcOpenRefreshAccountBean.BizRequest request);
    }

    private AcOpenRefreshTokenRequestImpl() {
    }

    /** The account token, from its primary token and refresh ticket. */
    public static AcApiResponse<AcOpenRefreshAccountBean.Response> requestAccount(Context context, String primaryToken,
                                                                                 String refreshTicket, String traceId,
                                                                                 AcOpenAccountToken accountToken) {
        AcOpenNetworkUtil network = AcOpenNetworkUtil.getInstance(context);
        Api api = network.getRetrofitApi(null, Api.class);
        if (api == null) {
            return AcOpenRequestUtil.noServer();
        }
        // The ssoid, refresh token and device id come from the stored row, while primaryToken and
        // refreshTicket come from the caller, so accountToken must be non-null here. All five
        // values are Strings, so the arguments must follow the AccountRequest constructor order.
        AcOpenRefreshAccountBean.AccountRequest body = new AcOpenRefreshAccountBean.AccountRequest(accountToken.getSsoid(),
                primaryToken, refreshTicket, accountToken.getRefreshToken(), accountToken.getDeviceId());
        return AcOpenRequestUtil.toApiResponse(network.retrofitCallSync(api.refreshAccount(traceId, body), traceId));
    }

    /** The token of appId, from its refresh token and the app's key. */
    public static AcApiResponse<AcOpenRefreshAccountBean.Response> requestBiz(Context context, String appId, String appKey,
                                                                             String traceId, AcOpenAuthToken authToken) {
        AcOpenNetworkUtil network = AcOpenNetworkUtil.getInstance(context);
        Api api = network.getRetrofitApi(null, Api.class);
        if (api == null) {
            return AcOpenRequestUtil.noServer();
        }
        // The signature is read from the host's own package, not from appId, so every appId
        // refreshed by one host sends the same pkgSign.
        String sign = AcOpenPackageSignUtil.getSignFormPackage(context, context.getPackageName());
        // The access token, refresh token and device id are taken from the app's stored authToken,
        // which must be non-null once the service exists.
        AcOpenRefreshAccountBean.BizRequest body = new AcOpenRefreshAccountBean.BizRequest(appId, appKey,
                authToken.getAccessToken(), authToken.getRefreshToken(), authToken.getDeviceId(), sign);
        return AcOpenRequestUtil.toApiResponse(network.retrofitCallSync(api.refreshBiz(traceId, body), traceId));
    }
}
