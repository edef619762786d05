/*
 * Translates between the toolbox's Request, NetworkResponse and PerformError types and OkHttp's.
 * builder turns a Request into an okhttp3.Request, with converToResponseBody supplying the body.
 * convertToNetWorkResponse reads a 2xx OkHttp response into a NetworkResponse and logs slow
 * replies through logSlowRequests. convertToNetWorkError wraps any throwable. All methods are
 * static and share only the slow-request threshold.
 */
package com.platform.usercenter.ac.net.okhttp;

import android.text.TextUtils;
import android.util.Log;

import com.platform.usercenter.ac.support.net.toolbox.NetworkResponse;
import com.platform.usercenter.ac.support.net.toolbox.PerformError;
import com.platform.usercenter.ac.support.net.toolbox.Request;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpObjAdapter {

    /**
     * Threshold in milliseconds; replies whose sent-to-received time exceeds it are logged under
     * "NetDog".
     */
    private static int SLOW_REQUEST_THRESHOLD_MS = 3000;

    /**
     * A null request throws IllegalStateException. An IOException from body conversion makes this
     * return null. Header entries with an empty key or value are skipped, and values are passed
     * through UCDeviceInfoUtil.getValueEncoded.
     */
    public static okhttp3.Request builder(Request request) {
        okhttp3.Request.Builder builder;

        if (request != null) {
            try {
                RequestBody body = null;
                // Cacheable requests get max-age of 30 ms; all others are sent with no-cache.
                CacheControl cache = request.shouldCache() ?
                        new CacheControl.Builder()
                                .maxAge(30, TimeUnit.MILLISECONDS)
                                .build() :
                        new CacheControl.Builder()
                                .noCache()
                                .build();
                builder = new okhttp3.Request.Builder()
                        .url(request.getUrl())
                        .tag(request.getTag())
                        .cacheControl(cache);
                for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) request.getHeaders().entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue()) && !TextUtils.isEmpty(entry.getKey())) {
                        builder.addHeader(entry.getKey(), UCDeviceInfoUtil.getValueEncoded(entry.getValue()));
                    }
                }
                // Only requests that allow a body get one; otherwise method() receives null.
                if (request.allowRequestBody()) {
                    body = converToResponseBody(request);
                }
                builder.method(request.getMethod(), body);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            throw new IllegalStateException("request is null!");
        }
        return builder.build();
    }

    /**
     * The content type defaults to form-urlencoded UTF-8 unless the request supplies a non-empty
     * one. A missing body throws IOException, which builder turns into a null return.
     */
    public static RequestBody converToResponseBody(Request request) throws IOException {
        RequestBody mRequestBody;
        if (null != request && null != request.getBody()) {
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
            if (!TextUtils.isEmpty(request.getBodyContentType())) {
                mediaType = MediaType.parse(request.getBodyContentType());
            }
            mRequestBody = RequestBody.create(mediaType, request.getBody());
        } else {
            throw new IOException("body is null or body content is null!");
        }

        return mRequestBody;
    }

    public static PerformError convertToNetWorkError(Throwable exception) {
        return new PerformError(exception);
    }

    /**
     * Returns null for a null response or a status outside 200–299. Otherwise the whole body is
     * read into memory. Repeated header names keep only the last value because put overwrites, so
     * of two Set-Cookie headers only the second survives.
     */
    public static NetworkResponse convertToNetWorkResponse(Response response) throws IOException {
        NetworkResponse netWorkResponse;
        if (null != response && response.isSuccessful()) {
            int statusCode = response.code();
            boolean notModified = (statusCode == 304);

            byte[] data = null;
            ResponseBody body = response.body();
            if (body != null) {
                data = body.bytes();
            }

            Headers headers = response.headers();
            Map<String, String> allResponseHeaders = null;

            if (headers != null && headers.size() != 0) {
                allResponseHeaders = new HashMap<>(headers.size());
            }
            for (int j = 0; j < headers.size(); j++) {
                allResponseHeaders.put(headers.name(j), headers.value(j));
            }

            // For example, sent at 1000 and received at 4500 gives 3500 ms, which exceeds 3000 and
            // is logged.
            long networkTimeMs = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
            logSlowRequests(networkTimeMs, null, data, statusCode);

            netWorkResponse = new NetworkResponse(statusCode, data, allResponseHeaders, notModified, networkTimeMs);
        } else {
            return null;
        }

        return netWorkResponse;
    }

    private static void logSlowRequests(long requestLifetime, Request<?> request, byte[] responseForDebugContent, int statusCode) {
        if (requestLifetime > SLOW_REQUEST_THRESHOLD_MS) {
            // Size prints "null" when there was no body.
            Log.d("NetDog", String.format(Locale.US, "rsp for req=<%s> [lifetime=%d], [size=%s], [statusCode=%d] ", request, requestLifetime,
                    responseForDebugContent != null ? responseForDebugContent.length : "null", statusCode));
        }
    }

}
