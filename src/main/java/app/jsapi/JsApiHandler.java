/*
 * Contract for one script-bridge call: a handler reads its parameters and reports the result
 * through the callback.
 */
package app.jsapi;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;

public interface JsApiHandler {

    /**
     * @param callback 回调
     */
    void handle(JsApiHost webView, JsApiParam param, JsApiCallback callback, String callbackName);
}
