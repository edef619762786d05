/*
 * Holds the common result code and message of a server reply, plus helpers around it. The
 * createErrorObject overloads reflectively build an instance of a given subclass preset with an
 * error code. One overload takes the message directly; the other looks it up through
 * ErrorStringProvider with an empty message. parserServerJson checks a signed server envelope
 * against the embedded public key and returns its Base64-decoded payload as text, or null.
 */
package com.platform.usercenter.ac.support.network.proto;

import android.util.Base64;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.support.security.RsaCoder;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequestResult {

    private static final String TAG = "BaseRequestResult";

    public int result;

    public String resultMsg;

    /**
     * clazz must be a BaseRequestResult subclass with an accessible no-argument constructor; if
     * instantiation fails the error is logged and null is returned, and the cast to T is
     * unchecked.
     */
    public static <T extends BaseRequestResult> T createErrorObject(int errorCode, String msg, Class<?> clazz) {

        BaseRequestResult result = null;
        try {
            result = (BaseRequestResult) clazz.newInstance();
            result.result = errorCode;
            result.resultMsg = msg;
            return (T) result;
        } catch (InstantiationException e) {
            UCLogUtil.e(TAG, e);
        } catch (IllegalAccessException e) {
            UCLogUtil.e(TAG, e);
        }

        return null;
    }

    public static <T extends BaseRequestResult> T createErrorObject(int errorCode, Class<?> clazz) {

        BaseRequestResult result = null;
        try {
            result = (BaseRequestResult) clazz.newInstance();
            result.result = errorCode;
            // Passing an empty message makes ErrorStringProvider pick the error_tips_from_server
            // string, formatted with the code.
            result.resultMsg = ErrorStringProvider.getErrorMsg(BaseApp.mContext, errorCode, "");
            return (T) result;
        } catch (InstantiationException e) {
            UCLogUtil.e(TAG, e);
        } catch (IllegalAccessException e) {
            UCLogUtil.e(TAG, e);
        }

        return null;
    }

    /**
     * 具体服务端分析
     */
    public static String parserServerJson(JSONObject json) {

        // Returns null for null input, a missing response or sign field, a failed signature check
        // or an encoding error; only a verified response is Base64-decoded and read as UTF-8, e.g.
        // {"response":"<base64>","sign":"<sig>"} yields the decoded text when the signature
        // matches.
        if (null == json) {
            return null;
        }
        try {
            String base64Str = json.getString("response");
            String sign = json.getString("sign");
            if (RsaCoder.doCheck(base64Str, sign,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB")) {
                byte[] json_result = Base64.decode(base64Str, Base64.DEFAULT);
                String str = new String(json_result, "UTF-8");
                return str;
            }
        } catch (JSONException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
            return null;
        } catch (UnsupportedEncodingException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
            return null;
        }

        return null;
    }


    public int getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
