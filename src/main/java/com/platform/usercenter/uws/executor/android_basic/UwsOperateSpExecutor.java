package com.platform.usercenter.uws.executor.android_basic;

import com.heytap.webview.extension.jsapi.JsApi;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * vip.operateSp under its older package; the same store as data.UwsOperateSpExecutor.
 */
@JsApi(method = "operateSp", product = "vip")
@Keep
public class UwsOperateSpExecutor extends com.platform.usercenter.uws.executor.data.UwsOperateSpExecutor {
}
