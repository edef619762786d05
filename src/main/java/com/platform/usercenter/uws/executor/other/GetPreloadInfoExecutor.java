/*
 * Reads the data fetched ahead of time for a url from the parallel manager held by
 * UwsPreloadManager and returns it to the page.
 */
package com.platform.usercenter.uws.executor.other;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.preload.data.api.IPreloadManager;
import com.platform.usercenter.uws.UwsPreloadManager;
import com.platform.usercenter.uws.core.exception.UwsNotImplementException;

import org.json.JSONObject;

/**
 * vip.getCacheData: the data fetched alongside the page ("url"), from the parallel manager the
 * product gave UwsAgent; fails when there is none.
 */
@JsApi(method = "getCacheData", product = "vip")
@Keep
public class GetPreloadInfoExecutor extends UwsBaseExecutor {
    @Override
    protected void executeDate(IUwsFragmentInterface fragment, JsApiObject apiArguments, IJsApiCallback callback)
            throws UwsNotImplementException {
        IPreloadManager.IParallelManager manager = UwsPreloadManager.getInstance().getParallelManager();
        // No registered manager means the feature is absent, which execute answers as code 3.
        if (manager == null) {
            throw new UwsNotImplementException("no parallel manager");
        }
        // Without arguments the lookup is made with a null url, and the manager decides what that
        // returns.
        JSONObject data = manager.getCacheData(apiArguments == null ? null : apiArguments.getString("url"));
        if (data == null) {
            // No cached data for the url fails with code 1 and the plain "failed" reason.
            invokeFail(callback);
        } else {
            invokeSuccess(callback, data);
        }
    }
}
