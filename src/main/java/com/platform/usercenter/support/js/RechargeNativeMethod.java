/*
 * Handles two JavaScript bridge commands for recharge pages. dial opens the phone dialer with a
 * number taken from the args and reports the outcome through the callback. nativePay passes the
 * payment request to the installed JSMethodManager delegate and to a VIP provider found through
 * ARouter, and leaves the reply to them. The string constants name commands and JSON keys, and the
 * int fields list result and error codes.
 */
package com.platform.usercenter.support.js;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.jsbridge.JsCallback;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONObject;

@Keep
public class RechargeNativeMethod {

    private static String CMD_SHOW_DIALOG = "show_dialog";
    private static String CMD_SHOW_PROGRESS = "show_progress";
    private static String CMD_SHOW_TOAST = "show_toast";
    private static String CMD_DIAL = "dial";
    private static String CMD_PICK_CONTACT = "pick_contact";
    private static String CMD_GET_CONTACT_INFO = "get_contact_info";
    private static String CMD_STAT = "stat";
    private static String CMD_TICKET_INFO = "ticket_info";
    private static String CMD_NATIVE_PAY = "native_pay";

    private static String JS_JSON_FILED_CALLBACK = "callback";
    private static String FIELD_CONTENT = "content";
    private static String FIELD_TITLE = "title";
    private static String FIELD_SHOW = "show";
    private static String FIELD_CALLBACK = "callback";
    private static String FIELD_BUTTON="button";
    private static String FIELD_TEL = "tel";
    private static String FIELD_MESSAGE = "message";
    private static String FIELD_MSG = "msg";
    private static String FIELD_EVNET_EVENT = "event";
    private static String FIELD_EVNET_ID = "id";
    private static String FIELD_EVNET_LABEL = "label";
    private static String FIELD_EVNET_MAP = "map";
    private static String FIELD_EVNET_VALUE = "value";

    // 回调结果码
    int SUCCEED = 0;
    int FAILED = -1;
    int CANCEL = 2;
    int UNKNOW = 9;

    // 错误码
    int ERR_ASYNC_METHOD = 99;     // 异步方法
    int ERR_COMMON_ERROR = 100;    // 通用错误消息
    int ERR_WRONG_PARAM = 101;     // 参数错误
    int ERR_WRONG_PARAM_NO_FIELD = 102; // 参数没有某个属性
    int ERR_WRONG_PARAM_EMPTY_FIELD = 103; // 参数某个属性为空
    int ERR_NO_RESULT = 200;     // 无返回结果
    int ERR_NATIVE_EXCEPTION = 201; // native异常
    int ERR_TICKET_ERROR = 300; // ticket错误

    /**
     * The two checks give different messages. {} or {"tel":null} fails as "is null", and
     * {"tel":""} passes the first check but fails as "is empty".
     */
    public static final void dial(WebView webView, JSONObject args, JsCallback callback, final Handler handler) {
        if (args.isNull(FIELD_TEL)) {
            JsCallback.invokeJsCallback(callback, false, null, "param's field is null: " + FIELD_TEL);
            return;
        }
        String tel = args.optString(FIELD_TEL);
        if (TextUtils.isEmpty(tel)) {
            JsCallback.invokeJsCallback(callback, false, null, "param's field is empty: " + FIELD_TEL);
            return;
        }

        // ACTION_DIAL only fills in the dialer and places no call. Success therefore means the
        // dialer opened, not that a call was made.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        // resolveActivity returns null when no app handles the intent. The code then reports
        // failure with an empty message instead of calling startActivity, which would throw.
        if (intent.resolveActivity(webView.getContext().getPackageManager()) != null) {
            webView.getContext().startActivity(intent);
            JsCallback.invokeJsCallback(callback, true, null, "");
        } else {
            JsCallback.invokeJsCallback(callback, false, null, "");
        }
    }

    @JavascriptInterface
    public static final void nativePay(WebView webView, JSONObject args, JsCallback callback, final Handler handler) {
        UCLogUtil.d("call nativePay");
        // Without an installed delegate this call does nothing.
        JSMethodManager.getInstance().nativePay(webView.getContext(), args, callback);
        // navigation() returns the provider registered at this route, or null if there is none.
        // When both the delegate and the provider exist, each one gets the same args and the same
        // callback.
        IVipJsProvider jsProvider = (IVipJsProvider) ARouter.getInstance().build("/Vip/jsProvider").navigation();
        if (null != jsProvider) {
            jsProvider.nativePay(webView.getContext(), args, callback);
        }
    }
}
