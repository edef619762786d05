/*
 * Turns a finished OkHttp response, or a failed call, into a flat map of string attributes for
 * network monitoring. collectData fills the map in a fixed order: timing and size figures first,
 * then the HTTP code, then fields parsed from a JSON body for 200 responses only, then fixed
 * library fields. The body is buffered and read from a clone, so the caller can still consume it
 * afterwards. A later put on the same key overwrites an earlier one.
 */
package com.platform.usercenter.net.monitor;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.util.ActivityManager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * @Describe:网络监控数据收集类
 */
public class NetMonitorCollector {
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private static String SUCCESS = "success";
    private static String ERROR_MSG = "error_msg";
    private static String TAG = "NetMonitorCollector";


    /**
     * Callers pass a fresh map; an IOException raised while buffering the body propagates out of
     * here.
     */
    public static void collectData(Map<String, String> attributeMap, Response response) throws IOException {
        handleBasicData(attributeMap, response);
        handleCodeData(attributeMap, response);
        handleNetLibData(attributeMap);

    }


    public static void collectExceptionData(Map<String, String> attributeMap, Call call, Exception e) {
        // Any null argument leaves the map untouched, so the caller may go on to upload a map with
        // no failure details.
        if (attributeMap == null || call == null || e == null) {
            return;
        }

        String urlPath = call.request().url().toString();
        String errorMsg = e.getMessage();
        attributeMap.put("url_path", urlPath);
        attributeMap.put("is_foreground", String.valueOf(ActivityManager.isForgroundApp()));
        attributeMap.put(ERROR_MSG, errorMsg);
    }

    /**
     * Example: {"success":false,"error":{"code":5}} writes success "false", api_code "5" and
     * error_msg holding the whole error object as JSON; without an error object only success is
     * written.
     */
    private static void handleAccountApiData(Map<String, String> attributeMap, JSONObject result) {
        boolean success = result.optBoolean(SUCCESS);
        attributeMap.put(SUCCESS, String.valueOf(success));
        JSONObject apiResult = result.optJSONObject("error");
        if (apiResult != null) {
            int apiCode = apiResult.optInt("code");
            String apiMessage = apiResult.toString();
            attributeMap.put("api_code", String.valueOf(apiCode));
            attributeMap.put(ERROR_MSG, apiMessage);
        }
    }

    /**
     * 处理 success
     *
     * @param attributeMap
     * @param response
     */
    private static void handleApiInfo(Map<String, String> attributeMap, Response response) throws IOException {
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return;
        }

        BufferedSource source = responseBody.source();
        // Pulls the whole body into the source's buffer; reading from a clone below leaves those
        // bytes in place for whoever reads the body later.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        try {
            Buffer copy = buffer.clone();
            String apiInfo = copy.readString(UTF8);
            JSONObject result = new JSONObject(apiInfo);
            // The account format, marked by a success key, is checked first; a body with only a
            // result key is the credit format, and any other JSON adds nothing.
            if (result.has(SUCCESS)) {
                handleAccountApiData(attributeMap, result);
            } else if (result.has("result")) {
                handleCreditApiData(attributeMap, result);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }

    }

    /**
     * @Description 处理通用基础数据
     */
    private static void handleBasicData(Map<String, String> attributeMap, Response response) throws IOException {
        // OkHttp reports -1 for an unknown length, which becomes "unknown"; a missing body counts
        // as 0.
        long contentLength = response.body() != null ? response.body().contentLength() : 0;
        String responseBodySize = "unknown";
        if (contentLength != -1) {
            responseBodySize = contentLength + "";
        }

        attributeMap.put("url_path", response.request().url().toString());
        attributeMap.put("request_timestamp", String.valueOf(response.sentRequestAtMillis()));
        attributeMap.put("response_timestamp", String.valueOf(response.receivedResponseAtMillis()));
        // Example: sent at 1000 and received at 1250 gives "250ms".
        attributeMap.put("http_time", response.receivedResponseAtMillis() - response.sentRequestAtMillis() + "ms");
        attributeMap.put("request_header_size", String.valueOf(response.request().headers().byteCount()));
        attributeMap.put("request_body_size", String.valueOf(response.request().body() != null
                ? response.request().body().contentLength() : 0));
        attributeMap.put("response_header_size", String.valueOf(response.headers().byteCount()));
        attributeMap.put("response_body_size", responseBodySize);
        attributeMap.put("is_foreground", String.valueOf(ActivityManager.isForgroundApp()));
    }

    /**
     * @Description 处理http code 转核心分析数据
     */
    private static void handleCodeData(Map<String, String> attributeMap, Response response) throws IOException {
        //1.http Code 上传
        attributeMap.put("http_code", String.valueOf(response.code()));
        //2.支持时解析 响应值 body ,不去copy 原文 塞入 error_msg
        if (response.code() == 200) {
            handleApiInfo(attributeMap, response);
        }
    }

    /**
     * 处理 credit 相关接口数据
     */
    private static void handleCreditApiData(Map<String, String> attributeMap, JSONObject result) {
        // A missing result key gives -1, and only exactly 10000 counts as success;
        // {"result":10000,"resultMsg":"ok"} writes api_code "10000" and success "true".
        int code = result.optInt("result", -1);
        boolean success = code == 10000;
        String errorMsg = result.optString("resultMsg");
        attributeMap.put("api_code", String.valueOf(code));
        attributeMap.put(ERROR_MSG, errorMsg);
        attributeMap.put(SUCCESS, String.valueOf(success));
    }

    private static void handleNetLibData(Map<String, String> attributeMap) {
        try {
            //记录网络框架版本号
            attributeMap.put("net_lib", "com.heytap.okhttp.extension");
            attributeMap.put("net_version", "3.12.12.200sp1");
        } catch (Throwable e) {
            UCLogUtil.e(TAG, e.getMessage());
        }

    }

}
