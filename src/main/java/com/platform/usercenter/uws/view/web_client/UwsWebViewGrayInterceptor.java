/*
 * Decides which WebView requests to fetch from the gray environment and fetches them with OkHttp.
 * needAppendGray filters a request, each grayInterceptRequest picks the url and headers, and load
 * sends them to the gray url and wraps the answer in a WebResourceResponse. The one piece of
 * shared state is the OkHttpClient the Builder makes, which every load reuses.
 */
package com.platform.usercenter.uws.view.web_client;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.platform.usercenter.uws.util.UwsUrlUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads a page's GET requests from the gray (pre-release) environment: the request goes out with
 * the gray value in its url (UwsUrlUtil.getGrayUrl), and its answer is handed to the WebView. A
 * failed load answers null, so the WebView loads the request itself.
 */
public class UwsWebViewGrayInterceptor {
    private final OkHttpClient mClient;

    private UwsWebViewGrayInterceptor(OkHttpClient client) {
        mClient = client;
    }

    /** True for a page's http(s) GET request while a gray value is set. */
    public static boolean needAppendGray(WebResourceRequest request) {
        // The gray value is read again on every call, so setting or clearing it changes the answer
        // for the next request.
        if (request == null || request.getUrl() == null || TextUtils.isEmpty(UwsUrlUtil.getGrayConfigValue())) {
            return false;
        }
        String scheme = request.getUrl().getScheme();
        // WebResourceRequest carries no request body, so only a GET can be sent again as it is;
        // other schemes, such as data or file, never reach OkHttp.
        return "GET".equalsIgnoreCase(request.getMethod())
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }

    public WebResourceResponse grayInterceptRequest(WebResourceRequest request) {
        if (!needAppendGray(request)) {
            return null;
        }
        return load(request.getUrl().toString(), request.getRequestHeaders());
    }

    /**
     * Serves a bare url: unlike the request form, it checks neither method nor scheme and sends no
     * headers.
     */
    public WebResourceResponse grayInterceptRequest(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(UwsUrlUtil.getGrayConfigValue())) {
            return null;
        }
        return load(url, null);
    }

    private WebResourceResponse load(String url, Map<String, String> headers) {
        // The url is rewritten to its gray form first; header() replaces any earlier value of the
        // same name, so each request header is set once.
        Request.Builder builder = new Request.Builder().url(UwsUrlUtil.getGrayUrl(url));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        try {
            // execute() is synchronous, so the caller's thread waits until the answer comes or a
            // Builder timeout fires.
            Response response = mClient.newCall(builder.build()).execute();
            ResponseBody body = response.body();
            // isSuccessful admits only codes 200 to 299, which WebResourceResponse accepts; any
            // other answer is closed here and gives null.
            if (!response.isSuccessful() || body == null) {
                response.close();
                return null;
            }
            MediaType type = body.contentType();
            // Example: Content-Type "text/html; charset=GBK" gives mime "text/html" and charset
            // "GBK"; with no Content-Type the body is taken as utf-8 HTML.
            String mime = type == null ? "text/html" : type.type() + "/" + type.subtype();
            String charset = type == null || type.charset() == null ? "utf-8" : type.charset().name();
            Map<String, String> responseHeaders = new HashMap<>();
            // A header sent more than once keeps only its last value, because response.header
            // returns the last one.
            for (String name : response.headers().names()) {
                responseHeaders.put(name, response.header(name));
            }
            // The WebResourceResponse constructor rejects an empty reason phrase, and OkHttp gives
            // an empty message for HTTP/2 answers, so "OK" is used then.
            String reason = TextUtils.isEmpty(response.message()) ? "OK" : response.message();
            // The body stream is handed on open; whoever reads the WebResourceResponse reads and
            // closes it.
            return new WebResourceResponse(mime, charset, response.code(), reason, responseHeaders, body.byteStream());
        } catch (Exception e) {
            return null;
        }
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Each build makes its own OkHttpClient with 10-second connect and read timeouts, and that
         * interceptor reuses it for every load.
         */
        public UwsWebViewGrayInterceptor build() {
            return new UwsWebViewGrayInterceptor(new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build());
        }
    }
}
