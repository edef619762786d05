/*
 * Builds an implicit intent from the page's arguments, optionally pinned to a package and carrying
 * a data Uri, and starts it from the page's activity. Only a failed start is reported as a
 * failure, with code 1.
 */
package com.platform.usercenter.uws.executor.jump;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.exception.UwsParamException;

import org.json.JSONObject;

/**
 * vip.launchActivity: starts the activity the page names by "action" (with "packageName" and
 * "data" when given); fails when nothing answers the intent.
 */
@JsApi(method = "launchActivity", product = "vip")
@Keep
public class LaunchActivityExecutor extends UwsBaseExecutor {
    @Override
    protected void executeDate(IUwsFragmentInterface fragment, JsApiObject apiArguments, IJsApiCallback callback)
            throws UwsParamException {
        String action = apiArguments == null ? null : apiArguments.getString("action");
        FragmentActivity activity = fragment.getActivity();
        if (TextUtils.isEmpty(action) || activity == null) {
            // A missing activity is reported as code 2 too. Past this check apiArguments cannot be
            // null, since action came from it.
            throw new UwsParamException("action is empty");
        }
        Intent intent = new Intent(action);
        String pkg = apiArguments.getString("packageName");
        // Without a package, Android may resolve to any matching activity and can show a chooser.
        if (!TextUtils.isEmpty(pkg)) {
            intent.setPackage(pkg);
        }
        String data = apiArguments.getString("data");
        if (!TextUtils.isEmpty(data)) {
            // Uri.parse does not validate, so any non-empty string is set as data.
            intent.setData(Uri.parse(data));
        }
        try {
            activity.startActivity(intent);
            invokeSuccess(callback, new JSONObject());
        } catch (ActivityNotFoundException | SecurityException e) {
            invokeFail(callback);
        }
    }
}
