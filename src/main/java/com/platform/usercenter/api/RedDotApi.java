/*
 * Retrofit interface that posts a RedDotTreeBean.Request to api/reddot/tree. Its LiveData return
 * type needs a Retrofit call adapter that yields LiveData of ApiResponse.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.request.RedDotTreeBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** The red dot tree of the account settings page (RemoteRedDotDataSource). */
public interface RedDotApi {

    @POST("api/reddot/tree")
    LiveData<ApiResponse<CoreResponse<RedDotTreeBean.Response>>> getRedDotTree(@Body RedDotTreeBean.Request request);
}
