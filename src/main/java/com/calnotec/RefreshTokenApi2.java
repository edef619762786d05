/*
 * Retrofit declaration of the token refresh call: a POST to api/token/refresh with caller-supplied
 * headers and a RefreshTokenRequest body, answered as a CoreResponse wrapping
 * AcRefreshTokenResponse.
 */
package com.calnotec;

import com.platform.account.net.netrequest.annotation.NoDynamicHost;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.account.ams.apis.beans.AcRefreshTokenResponse;
import com.platform.usercenter.account.ams.apis.beans.RefreshTokenRequest;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface RefreshTokenApi2 {

    @POST("api/token/refresh")
    @NoDynamicHost
    Call<CoreResponse<AcRefreshTokenResponse>> refreshToken(@HeaderMap Map<String, String> map, @Body RefreshTokenRequest refreshTokenRequest);
}
