package com.platform.usercenter.account.ams.apis;

import com.platform.account.net.netrequest.annotation.NoDynamicHost;
import com.platform.account.net.netrequest.annotation.NoIntercept;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.account.net.netrequest.uc.webChromeHelper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Ams日志上报 Api
 */
public interface LogUploadApi {

    /**
     * Ams日志上报
     */
    @NotNull
    @NoIntercept(webChromeHelper.class)
    @POST("log/upload")
    Call<CoreResponse<Object>> uploadByDynamicHost(
            @Header("Timestamp") long timestamp,
            @Header("Random-Number") int randomNumber,
            @Header("Package") @NotNull String pkg,
            @Header("Sign") @NotNull String sign,
            @Body @NotNull List<String> logs);


    /**
     * Ams日志上报_无需动态域名转换
     */
    @NoDynamicHost
    @NotNull
    @NoIntercept(webChromeHelper.class)
    @POST("log/upload")
    Call<CoreResponse<Object>> uploadByNoDynamicHost(
            @Header("Timestamp") long timestamp,
            @Header("Random-Number") int randomNumber,
            @Header("Package") @NotNull String pkg,
            @Header("Sign") @NotNull String sign,
            @Body @NotNull List<String> logs);
}
