/*
 * Typed executor interface whose default bridge-facing execute hands the work to
 * BaseJsApiExecutor, so implementers write only the typed execute.
 */
package com.heytap.webpro.jsapi;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiExecutor;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;

/**
 * A JS call's executor that takes the page, the call's arguments and its answer in the bridge's own
 * types. Registered with a JsApiRegister it runs as an IJsApiExecutor, handed the page, arguments
 * and answer as BaseJsApiExecutor hands them to its executors.
 */
public interface JsApiExecutor extends IJsApiExecutor {

    void execute(JsApiHost fragment, JsApiParam apiArguments, JsApiCallback callback);

    @Override
    default void execute(IJsApiFragmentInterface fragment, JsApiObject apiArguments, IJsApiCallback callback) {
        // Captured because inside the anonymous class this would be the BaseJsApiExecutor, not
        // this executor.
        JsApiExecutor executor = this;
        new BaseJsApiExecutor() {
            @Override
            protected void handleJsApi(JsApiHost host, JsApiParam param, JsApiCallback answer) {
                executor.execute(host, param, answer);
            }
        }.execute(fragment, apiArguments, callback);
    }
}
