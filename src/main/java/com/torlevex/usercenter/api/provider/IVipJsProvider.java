/*
 * ARouter provider contract with JavaScript-bridge operations: payment, activity launch, app, user
 * and location info delivered through JsCallback, remote data and white-list refresh, and the H5
 * URL and HTML5 request headers.
 */
package com.torlevex.usercenter.api.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.jsbridge.JsCallback;

import java.util.Map;

import org.json.JSONObject;

public interface IVipJsProvider extends IProvider {



    void startOaps(String url);

    int getPayApkVersionCode(Context context);

    String getRegisterID();


    /**
     * Results go to jsCallback instead of a return value.
     */
    void nativePay(Context context, JSONObject jsonObject, JsCallback jsCallback);

    void updateRemoteData();

    void refreshWhiteList();

    String instantVerson();

    void launchActivity(Context context, JSONObject jsonObject);

    void openPayPage(Context context, JSONObject jsonObject);

    void getAppInfo(JsCallback jsCallback);

    void getUserInfo(JsCallback jsCallback);

    void getDeviceLocation(JsCallback jsCallback, JSONObject jsonObject);

    String getH5Url();

    Map<String, String> buildHtml5Header();
}
