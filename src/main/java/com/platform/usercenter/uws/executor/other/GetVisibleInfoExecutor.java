/*
 * Answers the page's getVisibleInfo call with a JSON object whose single "visible" flag reports
 * whether the calling page can currently be seen.
 */
package com.platform.usercenter.uws.executor.other;

import androidx.fragment.app.Fragment;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vip.getVisibleInfo: {"visible": true|false}, whether the page's screen is showing.
 */
@JsApi(method = "getVisibleInfo", product = "vip")
@Keep
public class GetVisibleInfoExecutor extends UwsBaseExecutor {
    @Override
    protected void executeDate(IUwsFragmentInterface fragment, JsApiObject apiArguments, IJsApiCallback callback)
            throws JSONException {
        // A real Fragment counts as visible only while resumed. Any other IUwsFragmentInterface
        // counts as visible while its activity exists and is not finishing.
        boolean visible = fragment instanceof Fragment ? ((Fragment) fragment).isResumed()
                : fragment.getActivity() != null && !fragment.getActivity().isFinishing();
        JSONObject result = new JSONObject();
        result.put("visible", visible);
        // The flag is the only key, for example {"visible":false} for a paused fragment.
        invokeSuccess(callback, result);
    }
}
