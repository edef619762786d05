/*
 * Opens a link from the page by filling a LinkInfo with the given url and type and opening it from
 * the host activity. It then reports success.
 */
package com.platform.usercenter.bizuws.executor.jump;

import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.basic.annotation.Keep;

import org.json.JSONException;

import com.heytap.webview.extension.jsapi.JsApi;
@Keep
@Deprecated
@JsApi(method = OpenWebViewExecutor.OPEN_WEBVIEW, product = "vip")
public class OpenWebViewExecutor extends BaseJsApiExecutor {
    public static final String OPEN_WEBVIEW = "openWebView";

    @Override
    protected void handleJsApi(JsApiHost iApi, JsApiParam method, JsApiCallback iCallback) throws JSONException, IllegalArgumentException {
        String url = method.getString("url", "");
        // type defaults to WEBVIEW and url to the empty string, and neither is checked before open
        // is called.
        String type = method.getString("type", "WEBVIEW");
        LinkInfo linkInfo = new LinkInfo();
        linkInfo.linkType = type;
        linkInfo.linkUrl = url;
        linkInfo.open(iApi.getActivity());
        invokeSuccess(iCallback);
    }
}
