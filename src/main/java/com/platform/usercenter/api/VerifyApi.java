package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.CaptchaErrorData;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.request.CheckBirthdayBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.CheckRegisterRequestBean;
import com.platform.usercenter.data.request.CheckSmsUpMobileBean;
import com.platform.usercenter.data.request.TrafficCheckRegisterBean;
import com.platform.usercenter.data.request.VerifySDKBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @Description: 注册 - 查询账号注册状态、SMS UP场景查询是否为已在账号中心注册的手机号码、检验用户生日、查询账号认证
 */
public interface VerifyApi {

    /**
     * 查询账号注册状态
     *
     * @param param
     * @return
     */
    @POST("api/register/v8.2/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterBean.RegisterStatus, CaptchaErrorData>>> checkRegisterStatus(
            @Body CheckRegisterBean.Request param
    );

    /**
     * 查询账号注册状态
     *
     * @param param
     * @return
     */
    @POST("api/register/v8.4/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterRequestBean.RegisterStatus, CaptchaErrorData>>> checkRegister(
            @Body CheckRegisterRequestBean.Request param
    );

    /**
     * SMS UP场景查询是否为已在账号中心注册的手机号码
     *
     * @param param
     * @return
     */
    @POST("api/v815/inbound/check-mobile")
    LiveData<ApiResponse<CoreResponse<CheckSmsUpMobileBean.CheckSmsUpMobileResult>>> checkSmsUpMobile(
            @Body CheckSmsUpMobileBean.Request param
    );

    /**
     * 检验用户生日
     *
     * @param param
     * @return
     */
    @POST("api/register/common/check-birthday")
    LiveData<ApiResponse<CoreResponse<CheckBirthdayBean.CheckBirthdayResult>>> checkUserBirthday(
            @Body CheckBirthdayBean.Request param
    );

    /**
     * 查询账号认证
     *
     * @param param
     * @return
     */
    @POST("/api/v2/business/authentication/config-list")
    LiveData<ApiResponse<CoreResponse<VerifySDKBean.Response>>> getVerifyInfo(
            @Body VerifySDKBean.Request param
    );

    /**
     * 流量首次登录版--登录前检查账号信息
     */
    @POST("api/trafficverification/v8.24/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterTrafficResponseBean, CaptchaErrorData>>> trafficCheckRegister(
            @Body TrafficCheckRegisterBean param
    );

    /**
     * 流量首次登录版--第三方-校验绑定手机号或第三方账号信息是否完整
     */
    @POST("api/trafficverification/v8.6/third-party/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterTrafficResponseBean, CaptchaErrorData>>> trafficThirdCheckRegister(
            @Body TrafficCheckRegisterBean param
    );

}
