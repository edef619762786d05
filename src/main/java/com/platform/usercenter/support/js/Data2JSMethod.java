/*
 * Answers JavaScript requests from a WebView for country calling-code data. getCountryCallingCode
 * reads flags from the JSON args and either looks up the country for an area or opens the country
 * picker. Both paths first register a one-shot local broadcast receiver, then post a message to
 * the caller's Handler. The reply comes back as a RECEIVE_DEFAULT_COUNTRY broadcast, and its
 * Country extra is turned into JSON for the JS callback. Registering before posting means the
 * receiver catches the reply however soon it is broadcast.
 */
package com.platform.usercenter.support.js;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.jsbridge.JSBridgeInterface;
import com.platform.usercenter.jsbridge.JsCallback;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS获取国家数据
 */
@Keep
public class Data2JSMethod {

    public static final String TAG = "Data2JSMethod";

    /**
     * 国家选择结果广播
     */
    public static final String BROADCAST_INTENT_RESULT_COUNTRY = "RECEIVE_DEFAULT_COUNTRY";
    /**
     * Boolean extra on the result broadcast; when it is true the receiver sends nothing to JS but
     * still unregisters itself.
     */
    public static final String BROADCAST_INTENT_RESULT_CANCELED = "RESULT_CANCELED";

    /**
     * 选择区号
     */
    public static final int COMMAND_START_SELECT_COUNTRYCODE = 0x03b2;
    /**
     * Message what values for the caller's Handler. START is posted with an EXTRA_OPEN_IN_MODAL
     * boolean in its data bundle, and END is posted with the area string as msg.obj.
     */
    public static final int COMMAND_END_SELECT_COUNTRYCODE = 0x03b3;

    /**
     *
     * 获取默认的国家数据
     */
    @JSBridgeInterface
    public static void getCountryCallingCode(WebView webView, JSONObject args, final JsCallback callback, final Handler handler) {
        // A null args returns without calling the callback, so the page gets no answer.
        if (args == null) {
            return;
        }
        // optBoolean gives false for missing keys, so a call with neither flag does nothing, and
        // getCountryByArea wins when both are true.
        boolean openCountryListPage = args.optBoolean("openCountryListPage");  //选择国家区号
        boolean getCountryByArea = args.optBoolean("getCountryByArea");  // 获取国家
        boolean isLauncherPageInModal = args.optBoolean("isLauncherPageInModal");
        String area = args.optString("jsArea");
        if (getCountryByArea) {
            // A missing or empty jsArea falls back to the device's current region.
            if (TextUtils.isEmpty(area)) {
                area = UCDeviceInfoUtil.getCurRegion();
            }
            getCountry(area, callback, handler);
        } else if (openCountryListPage) {
            startSelectCountryCodePage(isLauncherPageInModal, callback, handler);
        }
    }

    private static void getCountry(String area, JsCallback callback, Handler handler) {
        // Each call registers its own receiver, and every receiver still registered gets the same
        // broadcast. It unregisters on the first matching broadcast, whether or not it was
        // canceled.
        LocalBroadcastManager.getInstance(BaseApp.mContext).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BROADCAST_INTENT_RESULT_COUNTRY.equalsIgnoreCase(intent.getAction())) {
                    if (!intent.getBooleanExtra(BROADCAST_INTENT_RESULT_CANCELED, false)) {
                        try {
                            // An exception while reading the extra is only logged, and a null
                            // result is ignored by setCountryJSCallback; in both cases JS gets no
                            // reply.
                            Country result = intent.getParcelableExtra(BROADCAST_INTENT_RESULT_COUNTRY);
                            setCountryJSCallback(result, callback);
                        } catch (Exception e) {
                            UCLogUtil.e(TAG, e);
                        }
                    }
                    LocalBroadcastManager.getInstance(BaseApp.mContext).unregisterReceiver(this);
                }
            }
        }, new IntentFilter(BROADCAST_INTENT_RESULT_COUNTRY));
        Message msg = handler.obtainMessage(COMMAND_END_SELECT_COUNTRYCODE);
        msg.obj = area;
        handler.sendMessage(msg);
    }

    /**
     * Sends {name, language, mobilePrefix} as a success result. A null country sends nothing, and
     * a JSONException is only logged.
     */
    private static void setCountryJSCallback(Country result, JsCallback callback) {
        if (result != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", result.name);
                jsonObject.put("language", result.language);
                jsonObject.put("mobilePrefix", result.mobilePrefix);
                JsCallback.invokeJsCallback(callback, true, jsonObject, null);
            } catch (JSONException e) {
                UCLogUtil.e(e);
            }
        }
    }

    /**
     * Uses the same receiver as getCountry and differs only in the message posted to the Handler.
     */
    private static void startSelectCountryCodePage(final boolean openInModal, final JsCallback callback, Handler handler) {
        LocalBroadcastManager.getInstance(BaseApp.mContext).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BROADCAST_INTENT_RESULT_COUNTRY.equalsIgnoreCase(intent.getAction())) {
                    if (!intent.getBooleanExtra(BROADCAST_INTENT_RESULT_CANCELED, false)) {
                        try {
                            Country result = intent.getParcelableExtra(BROADCAST_INTENT_RESULT_COUNTRY);
                            setCountryJSCallback(result, callback);
                        } catch (Exception e) {
                            UCLogUtil.e(TAG, e);
                        }
                    }
                    LocalBroadcastManager.getInstance(BaseApp.mContext).unregisterReceiver(this);
                }
            }
        }, new IntentFilter(BROADCAST_INTENT_RESULT_COUNTRY));

        Message msg = handler.obtainMessage(COMMAND_START_SELECT_COUNTRYCODE);
        // Message.getData creates the bundle if it is absent, so the flag can be put straight into
        // it.
        msg.getData().putBoolean("EXTRA_OPEN_IN_MODAL", openInModal);
        handler.sendMessage(msg);
    }

}
