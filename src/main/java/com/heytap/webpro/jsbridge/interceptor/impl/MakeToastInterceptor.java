/*
 * Handles the vip makeToast bridge call by reading the content parameter, showing it as a short
 * toast, and then reporting success to the page.
 */
package com.heytap.webpro.jsbridge.interceptor.impl;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiContext;
import com.heytap.webpro.jsapi.JsParams;
import com.heytap.webpro.jsbridge.interceptor.BaseInterceptor;

public class MakeToastInterceptor extends BaseInterceptor {

    public MakeToastInterceptor() {
        super("vip", "makeToast");
    }

    @Override
    public boolean intercept(@NonNull JsApiContext jsApiContext, @NonNull JsParams jsParams, @NonNull JsApiCallback jsApiCallback) throws Throwable {
        String content = jsParams.getString("content");
        // The toast uses the application context, not the activity. makeToast is public and not
        // final, so a subclass can replace how the text is shown.
        makeToast(jsApiContext.getActivity().getApplicationContext(), content);
        onSuccess(jsApiCallback);
        return true;
    }

    public void makeToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
}
