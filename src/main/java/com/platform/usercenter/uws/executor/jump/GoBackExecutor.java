/*
 * Triggers the activity's back handling for the page and answers at once; the answer neither waits
 * for the back press nor reports what it did.
 */
package com.platform.usercenter.uws.executor.jump;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import org.json.JSONObject;

/**
 * vip.goBack: presses back for the page's screen.
 */
@JsApi(method = "goBack", product = "vip")
@Keep
public class GoBackExecutor extends UwsBaseExecutor {
    @Override
    protected void executeDate(IUwsFragmentInterface fragment, JsApiObject apiArguments, IJsApiCallback callback) {
        final FragmentActivity activity = fragment.getActivity();
        // A missing or finishing activity fails with code 1 instead of pressing back.
        if (activity == null || activity.isFinishing()) {
            invokeFail(callback);
            return;
        }
        // runOnUiThread runs the press now when already on the main thread and posts it otherwise,
        // so success may be sent before the press happens.
        activity.runOnUiThread(activity::onBackPressed);
        invokeSuccess(callback, new JSONObject());
    }
}
