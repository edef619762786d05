/*
 * Returns the account entity to the page exactly as the account service built it.
 * UwsUserEntityExecutor does the lookup, the product choice and the failure when there is no
 * account, all before answer runs.
 */
package com.platform.usercenter.uws.executor.account;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import org.json.JSONObject;

/**
 * vip.getToken: the signed-in account (ssoid, authToken, secondaryToken, accountName, country,
 * deviceId) from the product's account service.
 */
@JsApi(method = "getToken", product = "vip")
@Keep
public class GetTokenExecutor extends UwsUserEntityExecutor {
    @Override
    protected void answer(JSONObject entity, IJsApiCallback callback) {
        // The entity is passed through unchanged, so every field the service puts in it reaches
        // the page.
        invokeSuccess(callback, entity);
    }
}
