package com.heytap.webpro.jsbridge.executor.common;

import com.heytap.webpro.jsapi.BaseJsApiExecutor;

import bridge.JsApi;

/**
 * JsApi: open
 */
@JsApi(method = "open")
public final class CommonOpenExecutor extends BaseJsApiExecutor {

}
