/*
 * Builds two JSON objects for the pages. The header object merges the V1 and V2 account request
 * headers built from the app context held in BaseApp. The client-context object describes the
 * package, device model, SDK level and default locale of the given context. Both methods throw
 * UwsHandleException when no context is available.
 */
package com.platform.usercenter.uws.service;

import android.content.Context;
import android.os.Build;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.network.header.UCDefaultBizHeader;
import com.platform.usercenter.network.header.UCHeaderHelperV1;
import com.platform.usercenter.network.header.UCHeaderHelperV2;
import com.platform.usercenter.uws.core.exception.UwsHandleException;
import com.platform.usercenter.uws.service.interfaces.IUwsBasicInfoService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

/**
 * The default basic-info service: the account request headers (V1 and V2) as the page's header
 * JSON, and the app and device as its client context.
 */
public class UwsBasicInfoService implements IUwsBasicInfoService {

    @Override
    public JSONObject getH5HeaderInfo() throws UwsHandleException {
        // Reads the static application context instead of taking one as a parameter, so the call
        // fails when BaseApp has none yet.
        Context context = BaseApp.mContext;
        if (context == null) {
            throw new UwsHandleException("context is null");
        }
        UCDefaultBizHeader header = new UCDefaultBizHeader();
        // Both helpers receive the same header object.
        Map<String, String> headers = UCHeaderHelperV1.buildHeader(context, header);
        // V2 entries overwrite V1 entries that have the same name.
        headers.putAll(UCHeaderHelperV2.buildHeader(context, header));
        // Each header name becomes a JSON key with a string value.
        return new JSONObject(headers);
    }

    @Override
    public JSONObject getClientContext(Context context) throws UwsHandleException {
        if (context == null) {
            throw new UwsHandleException("context is null");
        }
        try {
            JSONObject json = new JSONObject();
            json.put("packageName", context.getPackageName());
            json.put("model", Build.MODEL);
            // Stored as a number, for example 33, not as a string.
            json.put("androidVersion", Build.VERSION.SDK_INT);
            // A BCP 47 tag such as "en-US".
            json.put("locale", Locale.getDefault().toLanguageTag());
            return json;
        } catch (JSONException e) {
            // The JSON error is rethrown as the exception type the interface declares.
            throw new UwsHandleException(e.getMessage());
        }
    }
}
