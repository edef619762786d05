/*
 * Handles the page's showDialog call by building one of three native dialog fragments and passing
 * button clicks back to the page. handleJsApi first turns the whole parameter object into a
 * DialogParam bundle. It then picks the fragment class from dialogType and shows the dialog under
 * a newly generated id, answering the call at once with that id. Later, a fragment result listener
 * on the activity sends each click event, tagged with the same id, to the page's callbackFn.
 */
package com.platform.usercenter.bizuws.executor.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.heytap.webpro.core.FenneVexFragment;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.score.JsApiScore;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.bizuws.executor.dialog.view.UwsBottomDialogFragment;
import com.platform.usercenter.bizuws.executor.dialog.view.UwsBottomPanelDialogFragment;
import com.platform.usercenter.uws.executor.dialog.view.UwsCenterDialogFragment;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.heytap.webview.extension.jsapi.JsApi;
/**
 * @description: 唤起自定义对话框
 */
@JsApiScore(score = 0)
@Keep
@JsApi(method = ShowDialogExecutor.SHOW_DIALOG, product = "vip")
public class ShowDialogExecutor extends BaseJsApiExecutor {
    private static final String TAG = "ShowDialogExecutor";

    public static final String SHOW_DIALOG = "showDialog";
    public static final String JSON_DIALOG_TYPE_KEY = "dialogType";
    public static final String JSON_DIALOG_ID_KEY = "dialogId";
    public static final String JSON_CLICK_EVENT_KEY = "clickEvent";
    public static final String JSON_BOTTOM_DIALOG_VALUE = "bottomDialog";
    public static final String JSON_BOTTOM_PANEL_VALUE = "bottomPanel";
    public static final String JSON_CENTER_DIALOG_VALUE = "centerDialog";
    public static final String FRAGMENT_BUNDLE_PARAM_KEY = "fragment_bundle_param_key";
    /**
     * Every dialog shown here uses this one request key, and the listener in handleJsApi only
     * hears results set under it.
     */
    public static final String FRAGMENT_CORRESPOND_REQUEST_KEY = "fragment_correspond_request_key";

    @Override
    protected void handleJsApi(JsApiHost iApi, JsApiParam method, JsApiCallback iCallback) throws JSONException, IllegalArgumentException {
        Bundle bundle = generateDialogBundle(method);
        DialogFragment fragment = null;
        switch (method.getString(JSON_DIALOG_TYPE_KEY, "")) {
            case JSON_CENTER_DIALOG_VALUE:
                fragment = UwsCenterDialogFragment.newInstance(bundle);
                break;
            case JSON_BOTTOM_PANEL_VALUE:
                fragment = UwsBottomPanelDialogFragment.newInstance(bundle);
                break;
            case JSON_BOTTOM_DIALOG_VALUE:
                fragment = UwsBottomDialogFragment.newInstance(bundle);
                break;
            default:
        }

        // A missing dialogType falls back to the empty string, so it ends here just like an
        // unknown value such as "popup": code 4005 and no dialog.
        if (fragment == null) {
            invokeFailed(iCallback, 4005, "error dialogType param");
            return;
        }

        // 生成一个唯一id，用于区分fragment
        int dialogId = View.generateViewId();

        FragmentActivity fragmentActivity = iApi.getActivity();
        // The id is also the fragment tag, so each dialog gets its own tag in the activity's
        // fragment manager.
        fragment.show(fragmentActivity.getSupportFragmentManager(), String.valueOf(dialogId));
        // The key is fixed, so a later showDialog in the same activity replaces this listener.
        // With the activity as lifecycle owner, results arrive only while it is at least started.
        // callbackFn is read from the original params when a click arrives.
        fragmentActivity.getSupportFragmentManager().setFragmentResultListener(FRAGMENT_CORRESPOND_REQUEST_KEY, fragmentActivity, (requestKey, result) -> {
            JSONObject responseObject = new JSONObject();
            try {
                String callbackFn = method.getString("callbackFn", "");
                responseObject.put(JSON_DIALOG_ID_KEY, dialogId);
                responseObject.put(JSON_CLICK_EVENT_KEY, result.getString(JSON_CLICK_EVENT_KEY));
                // Only a FenneVexFragment host can call a page function; any other host gets a
                // failure through the original callback instead.
                if (iApi instanceof FenneVexFragment) {
                    ((FenneVexFragment) iApi).callJsFunction(callbackFn, responseObject);
                } else {
                    this.invokeFailed(iCallback, "fragment is not extends WebExtFragment");
                }
            } catch (JSONException e) {
                this.invokeFailed(iCallback, 5010, e.getMessage());
                UCLogUtil.e(TAG, e);
            }
        });
        // Success goes out as soon as the dialog is shown, before any click; clicks reach the page
        // only through callbackFn.
        responseShowDialogSuccess(iCallback, dialogId);
    }

    private void responseShowDialogSuccess(JsApiCallback iCallback, int dialogId) throws JSONException {
        JSONObject responseObject = new JSONObject();
        responseObject.put(JSON_DIALOG_ID_KEY, dialogId);
        invokeSuccess(iCallback, responseObject);
    }

    /**
     * Gson maps the raw parameter JSON onto DialogParam fields by name, and the result is stored
     * as a Parcelable in the fragment arguments.
     */
    private Bundle generateDialogBundle(JsApiParam method) {
        Gson gson = new Gson();
        DialogParam param = gson.fromJson(method.toString(), DialogParam.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(FRAGMENT_BUNDLE_PARAM_KEY, param);
        return bundle;
    }
}
