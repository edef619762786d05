/*
 * Answers the page's getStartTime JS API call with the start time held by the hosting web
 * fragment. The value is read only when the host is a UwsWebExtFragment and is returned through
 * the success callback as a one-field JSON object.
 */
package com.platform.usercenter.uws.executor.other;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.exception.UwsHandleException;
import com.platform.usercenter.uws.core.exception.UwsNotGrantException;
import com.platform.usercenter.uws.core.exception.UwsNotImplementException;
import com.platform.usercenter.uws.core.exception.UwsParamException;
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor;
import com.platform.usercenter.uws.view.UwsWebExtFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returns the start time of the web fragment to the page.
 */
@JsApi(method = "getStartTime", product = "vip")
@Keep
@UwsSecurityExecutor(score = 50)
public class GetStartTimeExecutor extends UwsBaseExecutor {

    /**
     * execute
     *
     * @param uwsWebFragment view
     * @param jsApiObject    jsapi传入参数
     * @param responseCall   返回回调
     */
    @Override
    protected void executeDate(IUwsFragmentInterface uwsWebFragment,
                               JsApiObject jsApiObject,
                               IJsApiCallback responseCall)
            throws JSONException, IllegalArgumentException, UwsHandleException,
            UwsParamException, UwsNotImplementException, UwsNotGrantException {

        // For any other host no callback method is invoked here, so the page gets neither success
        // nor failure from this executor.
        if (uwsWebFragment instanceof UwsWebExtFragment) {
            UwsWebExtFragment uwsBaseView = (UwsWebExtFragment) uwsWebFragment;
            JSONObject param = new JSONObject();
            // The response key is the method name itself, so the page reads the value from its
            // getStartTime field.
            param.put("getStartTime", uwsBaseView.getStartTime());
            responseCall.success(param);
        }
    }
}
