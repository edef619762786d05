/*
 * Rewrites failed responses so callers see a network status code and message instead of the raw
 * HTTP status. A successful response with a body passes through untouched. Any other response has
 * its code mapped through NoNetworkUtil and is logged with its URL and host address. It is then
 * rebuilt with the mapped code and message, keeping the original body.
 */
package com.platform.usercenter.newcommon.okhttp;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.NoNetworkUtil;
import com.platform.usercenter.tools.Preconditions;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @Desc 网络状况检测拦截器(用于重写错误信息)
 */
public class NetStatusCheckInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Must run off the main thread; the check happens before the request is sent.
        Preconditions.checkNotOnMainThread();
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (response.isSuccessful() && body != null) {
            //如果不为空，则说明执行OK，是服务器的返回
            return response;
        }
        int httpstatusCode = response.code();
        //将 http 状态码转换为网络状态码及对应提示
        int statusCode = NoNetworkUtil.getNetStatusCode(BaseApp.mContext, httpstatusCode);
        String errorMsg =
                NoNetworkUtil.getNetStatusMessage(BaseApp.mContext, statusCode);
        //记录网络错误
        UCLogUtil.d("customNetWorkError" +
                " url = " + request.url() +
                ", http statusCode = " + httpstatusCode +
                " , error = " + response.message() +
                " , errorCode = " + statusCode +
                " , msg = " + errorMsg +
                " , ip = " + NetInfoHelper.getHostAddress(request.url().toString()));
        //修改返回值
        return response.newBuilder()
                .body(body)
                .code(statusCode)
                .message(errorMsg)
                .build();
    }
}
