/*
 * Answers a page's device id request. It reads five open ids from OpenIDHelper into one JSON
 * object and reports that object through the executor's success callback, or reports a failure. It
 * keeps only the executor and the page's callback, and execute is its single step.
 */
package com.platform.usercenter.webview;

import androidx.annotation.NonNull;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备 id 信息 (GetDevIdInfo): the device's open ids for the page.
 */
public final class GetDeviceInfoImpl implements IExecute {
    private static final String TAG = "GetDeviceInfoImpl";
    private final UwsBaseExecutor mUwsBaseExecutor;
    private final IJsApiCallback mIJsApiCallback;

    public GetDeviceInfoImpl(@NonNull UwsBaseExecutor uwsBaseExecutor, @NonNull IJsApiCallback iJsApiCallback) {
        mUwsBaseExecutor = uwsBaseExecutor;
        mIJsApiCallback = iJsApiCallback;
    }

    @Override
    public void execute() {
        try {
            // JSONObject.put removes a key whose value is null, so an id that OpenIDHelper can't
            // supply is left out of the answer rather than sent as null.
            JSONObject data = new JSONObject();
            data.put("guid", OpenIDHelper.getGUID());
            data.put("ouid", OpenIDHelper.getOUID());
            data.put("duid", OpenIDHelper.getDUID());
            data.put("auid", OpenIDHelper.getAUID());
            data.put("apid", OpenIDHelper.getAPID());
            mUwsBaseExecutor.invokeSuccess(mIJsApiCallback, data);
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
            mUwsBaseExecutor.invokeFail(mIJsApiCallback);
        }
    }
}
