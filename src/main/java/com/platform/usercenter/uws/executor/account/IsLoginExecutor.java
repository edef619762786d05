/*
 * Reduces the account entity from UwsUserEntityExecutor to a single isLogin flag, so nothing else
 * in it reaches the page, tokens included. A failed lookup never gets here; the call fails instead
 * of answering false.
 */
package com.platform.usercenter.uws.executor.account;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vip.isLogin: {"isLogin": true|false} from the product's account service.
 */
@JsApi(method = "isLogin", product = "vip")
@Keep
public class IsLoginExecutor extends UwsUserEntityExecutor {
    @Override
    protected void answer(JSONObject entity, IJsApiCallback callback) {
        JSONObject result = new JSONObject();
        try {
            // optBoolean gives false when the key is missing or can't be read as a boolean, so an
            // entity without the flag reads as logged out.
            result.put("isLogin", entity.optBoolean("isLogin", false));
        } catch (JSONException ignored) {
            // plain key
        }
        invokeSuccess(callback, result);
    }
}
