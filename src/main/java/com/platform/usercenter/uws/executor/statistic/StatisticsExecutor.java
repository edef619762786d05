/*
 * Checks a page's statistics event and forwards it to the statistics service registered for the
 * calling product. It first requires a tag and an event id. It then flattens the optional "logMap"
 * object into string pairs and passes the "upLoadNow" flag through. The page gets an empty success
 * object once the service call returns.
 */
package com.platform.usercenter.uws.executor.statistic;

import android.text.TextUtils;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.exception.UwsParamException;
import com.platform.usercenter.uws.manager.UwsServiceManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * vip.statisticsDCS: hands the page's event ("logTag", "eventId", "logMap" object, "upLoadNow")
 * to the product's statistics service.
 */
@JsApi(method = "statisticsDCS", product = "vip")
@Keep
public class StatisticsExecutor extends UwsBaseExecutor {
    @Override
    protected void executeDate(IUwsFragmentInterface fragment, JsApiObject apiArguments, IJsApiCallback callback)
            throws UwsParamException {
        // A null argument object yields null here, so the check below throws and the later calls
        // on apiArguments never see null.
        String logTag = apiArguments == null ? null : apiArguments.getString("logTag");
        String eventId = apiArguments == null ? null : apiArguments.getString("eventId");
        // Both values are required, and an empty string fails the same way as an absent one.
        if (TextUtils.isEmpty(logTag) || TextUtils.isEmpty(eventId)) {
            throw new UwsParamException("logTag and eventId are required");
        }
        Map<String, String> logMap = new HashMap<>();
        // An absent "logMap" is allowed and leaves the map empty.
        JSONObject map = apiArguments.getJSONObject("logMap");
        if (map != null) {
            for (Iterator<String> it = map.keys(); it.hasNext(); ) {
                String key = it.next();
                // Each value is turned into text, so {"count":3} becomes "count" -> "3" in the map
                // the service receives.
                logMap.put(key, map.optString(key));
            }
        }
        // A product with no statistics service of its own gets UwsServiceManager's default one.
        UwsServiceManager.getInstance().getStatisticService(productId(fragment))
                .onStatistic(logTag, eventId, logMap, apiArguments.getBoolean("upLoadNow", false));
        invokeSuccess(callback, new JSONObject());
    }
}
