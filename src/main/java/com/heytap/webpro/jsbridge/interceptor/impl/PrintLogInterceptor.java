/*
 * Handles the vip printLog bridge call by writing the page-supplied text to the info log, tagged
 * with this class's simple name, and rejecting a missing or empty value.
 */
package com.heytap.webpro.jsbridge.interceptor.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.basic.utils.log.LogUtils;
import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.jsapi.JsApiContext;
import com.heytap.webpro.jsapi.JsParams;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsbridge.interceptor.BaseInterceptor;

public class PrintLogInterceptor extends BaseInterceptor {

    public PrintLogInterceptor() {
        super("vip", "printLog");
    }

    @Override
    public boolean intercept(@NonNull JsApiContext jsApiContext, @NonNull JsParams jsParams, @NonNull JsApiCallback jsApiCallback) throws Throwable {
        // A missing log key falls back to an empty string, so both an absent and an empty value
        // end in the ParamException rather than an empty log line.
        String log = jsParams.optString("log", "");
        if (TextUtils.isEmpty(log)) {
            throw new ParamException("param log is empty");
        }
        printLog(log);
        onSuccess(jsApiCallback);
        return true;
    }

    public void printLog(String log) {
        LogUtils.i(PrintLogInterceptor.class.getSimpleName(), log);
    }
}
