/*
 * Retrofit endpoint that posts a TokenSessionReq as the body to /tokentosession and returns the
 * wrapped TokenSessionRes.
 */
package com.platform.usercenter.tokenToSession.protocol;

import com.platform.usercenter.ac.support.net.CommonResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TokenToSessionService {

    @POST("/tokentosession")
    Call<CommonResponse<TokenSessionRes>> TokenToSession(@Body TokenSessionReq req);
}
