/*
 * Lets a page store and read strings in the uws shared-preferences store through UwsSpHelper.
 * Every key gets a prefix, so page keys cannot overwrite the library's own entries. The key is
 * checked before the type, and a set call answers an empty object.
 */
package com.platform.usercenter.uws.executor.data;

import android.text.TextUtils;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.exception.UwsParamException;
import com.platform.usercenter.uws.data.UwsConstant;
import com.platform.usercenter.uws.util.UwsSpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vip.operateSp: the page's own key-value store. {"type": "set", "key", "value"} stores a value;
 * {"type": "get", "key"} answers {"result": value} ("" when unset). Keys are kept apart from the
 * uws settings by a "h5_" prefix.
 */
@JsApi(method = "operateSp", product = "vip")
@Keep
public class UwsOperateSpExecutor extends UwsBaseExecutor {
    private static final String KEY_PREFIX = "h5_";

    @Override
    protected void executeDate(IUwsFragmentInterface fragment, JsApiObject apiArguments, IJsApiCallback callback)
            throws JSONException, UwsParamException {
        // Null apiArguments leave key null, so the check below stops the call before apiArguments
        // is used again.
        String type = apiArguments == null ? null : apiArguments.getString(UwsConstant.TYPE);
        String key = apiArguments == null ? null : apiArguments.getString("key");
        // A missing activity also gives code 2, since the store needs a Context.
        if (TextUtils.isEmpty(key) || fragment.getActivity() == null) {
            throw new UwsParamException("key is empty");
        }
        UwsSpHelper sp = UwsSpHelper.getInstance();
        JSONObject result = new JSONObject();
        if (UwsConstant.SET.equals(type)) {
            // Example: a set with key "theme" and value "dark" writes "h5_theme" = "dark", and a
            // later get of "theme" answers {"result":"dark"}; a missing value stores "".
            sp.setString(fragment.getActivity(), KEY_PREFIX + key, apiArguments.getString("value", ""));
        } else if (UwsConstant.GET.equals(type)) {
            result.put(UwsConstant.RESULT, sp.getString(fragment.getActivity(), KEY_PREFIX + key, ""));
        } else {
            // Any other type, or none, is answered as code 2, and nothing is read or written.
            throw new UwsParamException("type must be get or set");
        }
        invokeSuccess(callback, result);
    }
}
