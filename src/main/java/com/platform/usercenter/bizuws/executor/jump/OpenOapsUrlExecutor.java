/*
 * Opens an oaps link supplied by the web page through RouterOapsWrapper from the host activity. It
 * reports success once that call returns.
 */
package com.platform.usercenter.bizuws.executor.jump;

import android.text.TextUtils;

import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.score.JsApiScore;
import com.platform.usercenter.account.router.wrapper.RouterOapsWrapper;
import com.platform.usercenter.basic.annotation.Keep;

import com.heytap.webview.extension.jsapi.JsApi;
@Keep
@Deprecated
@JsApiScore(score = 1)
@JsApi(method = OpenOapsUrlExecutor.OPEN_OAPS_URL, product = "vip")
public class OpenOapsUrlExecutor extends BaseJsApiExecutor {
    public static final String OPEN_OAPS_URL = "openOapsUrl";
    private static final String PARAM_OAPS_URL = "oapsUrl";

    @Override
    protected void handleJsApi(JsApiHost iApi, JsApiParam method, JsApiCallback iCallback) throws Throwable {
        String oapsUrl = method.getString(PARAM_OAPS_URL);
        // A null or empty oapsUrl stops the call with a ParamException before any navigation, so
        // no success is sent for it.
        if (TextUtils.isEmpty(oapsUrl)) {
            throw new ParamException("oapsUrl is null");
        }
        RouterOapsWrapper.openOaps(iApi.getActivity(), oapsUrl);
        invokeSuccess(iCallback);
    }
}
