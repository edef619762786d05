/*
 * Sends the page the header info object of the basic-info service for the page's product; unlike
 * getClientContext, it needs no activity.
 */
package com.platform.usercenter.uws.executor.basic_info;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.exception.UwsHandleException;
import com.platform.usercenter.uws.manager.UwsServiceManager;

/**
 * vip.getHeaderJson: the request headers of the product's basic-info service.
 */
@JsApi(method = "getHeaderJson", product = "vip")
@Keep
public class GetHeaderJsonExecutor extends UwsBaseExecutor {
    @Override
    protected void executeDate(IUwsFragmentInterface fragment, JsApiObject apiArguments, IJsApiCallback callback)
            throws UwsHandleException {
        // productId picks the service and falls back to vip; a UwsHandleException thrown while
        // building the answer becomes failure code 1 in execute.
        invokeSuccess(callback, UwsServiceManager.getInstance().getBasicInfoService(productId(fragment)).getH5HeaderInfo());
    }
}
