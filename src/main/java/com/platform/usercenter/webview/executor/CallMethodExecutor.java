/*
 * Serves the CallMethodExecutor JS call by passing the request to ExecuteFactory, which picks a
 * handler from the params' type field, and then running that handler's execute(). When no handler
 * matches, it logs an error and reports failure through the callback instead.
 */
package com.platform.usercenter.webview.executor;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.exception.UwsHandleException;
import com.platform.usercenter.uws.core.exception.UwsNotGrantException;
import com.platform.usercenter.uws.core.exception.UwsNotImplementException;
import com.platform.usercenter.uws.core.exception.UwsParamException;
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor;
import com.platform.usercenter.webview.IExecute;

import org.json.JSONException;

@JsApi(method = "CallMethodExecutor", product = "account")
@UwsSecurityExecutor(score = 60, permissionType = 3)
public class CallMethodExecutor extends UwsBaseExecutor {
    private static final String TAG = "CallMethodExecutor";

    @Override
    protected void executeDate(IUwsFragmentInterface uwsSdkInterface, JsApiObject jsonObj, IJsApiCallback callback)
            throws JSONException, IllegalArgumentException, UwsHandleException, UwsParamException, UwsNotImplementException, UwsNotGrantException {
        // This executor is passed along so the chosen handler can answer through it. The other
        // three arguments are forwarded unchanged.
        IExecute execute = ExecuteFactory.newExecuteInstance(this,uwsSdkInterface, jsonObj,callback);
        if(execute != null) {
            execute.execute();
        }else {
            UCLogUtil.e(TAG,"execute  is null invokeFail");
            invokeFail(callback);
        }
    }
}
