package com.platform.usercenter.user.credits;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import ia.a_2;
import ia.o_2;

/**
 * @Description 获取业务Url service
 **/

public interface BusinessUrlApi {
    /**
     * Both endpoints take the same parameter and return the same result type; only the path
     * version differs. GetUrlParam.isFromCommonCheck selects which one is called.
     */
    @o_2("v5.0/common-check/get-business-url")
    LiveData<ApiResponse<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>> getBusinessUrlV5(@a_2 GetBusinessUrlProtocol.GetUrlParam param);

    @o_2("v4.0/common-check/get-business-url")
    LiveData<ApiResponse<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>> getBusinessUrlV4(@a_2 GetBusinessUrlProtocol.GetUrlParam param);
}
