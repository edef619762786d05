/*
 * Lists the native operations that web pages reach through the bridge, such as location, city
 * choice, page launch, HTML5 headers, pay-app version and payment. JSMethodManager implements it
 * by handing each call to an installed implementation.
 */
package com.platform.usercenter.support.js;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.usercenter.jsbridge.JsCallback;

import java.util.Map;

import org.json.JSONObject;

public interface IJSMethod {

    void getClientLocation(JsCommData.JsDataBack jsDataBack);

    void getDeviceLocation(JsCallback callback, JSONObject args);

    void getClientSelectCity(JsCommData.JsDataBack jsDataBack);

    void getFromInfoAndRemoveOtherAppStack(AppCompatActivity activity);

    void startOaps(String pageAlias);

    void launchActivity(Context context, JSONObject args);

    Map<String, String> buildHtml5Header();

    int getPayApkVersionCode(Context context);

    void nativePay(Context context, JSONObject args, JsCallback callback);

    void updateRemoteData();

    void refreshWhiteList();
}
