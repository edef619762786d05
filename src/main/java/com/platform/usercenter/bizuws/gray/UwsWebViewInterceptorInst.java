/*
 * Keeps one UwsWebViewGrayInterceptor, built from the application context, inside a lazily created
 * singleton. WebView requests, given either as a request object or a URL string, are forwarded to
 * its matching grayInterceptRequest method.
 */
package com.platform.usercenter.bizuws.gray;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.uws.view.web_client.UwsWebViewGrayInterceptor;

/**
 * WebView 请求的灰度拦截入口（单例）
 *
 */
public class UwsWebViewInterceptorInst {

    private final UwsWebViewGrayInterceptor mInterceptor;

    public static UwsWebViewInterceptorInst getInstance() {
        return SingletonHolder.get();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse interceptRequest(Context context, WebResourceRequest request) {
        return mInterceptor.grayInterceptRequest(request);
    }

    private UwsWebViewInterceptorInst() {
        mInterceptor = new UwsWebViewGrayInterceptor.Builder(BaseApp.mContext).build();
    }

    public WebResourceResponse interceptRequest(Context context, String url) {
        return mInterceptor.grayInterceptRequest(url);
    }

    private static class SingletonHolder {

        /**
         * Created when SingletonHolder is first initialised, which happens on the first
         * getInstance call. Class initialisation then runs it only once.
         */
        private static final UwsWebViewInterceptorInst INSTANCE = new UwsWebViewInterceptorInst();

        static UwsWebViewInterceptorInst get() {
            return INSTANCE;
        }

    }
}
