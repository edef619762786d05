/*
 * Adds an "X-Env" header to each outgoing OkHttp request while a non-empty gray scope has been set
 * through setGrayScope, and passes requests through unchanged otherwise. The scope is logged at
 * error level on every request.
 */
package com.platform.usercenter.net;

import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 灰度环境值不为空时，在请求头中添加 X-Env
 */
public class GrayEnvInterceptImpl implements Interceptor {

    /**
     * 灰度环境标识
     */
    private String mGrayScope;

    private static final String KEY_GARY_ENV_HEADER = "X-Env";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        UCLogUtil.e("GrayEnvInterceptImpl", mGrayScope + "");
        // An empty or null scope means the device is not in a gray group, so the request goes on
        // untouched.
        if (!StringUtil.isEmptyOrNull(mGrayScope)) {
            Request newRequest = request.newBuilder().addHeader(KEY_GARY_ENV_HEADER, mGrayScope).build();
            return chain.proceed(newRequest);
        } else {
            return chain.proceed(request);
        }
    }

    public void setGrayScope(String grayScope) {
        mGrayScope = grayScope;
    }
}
