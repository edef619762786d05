/*
 * Adapts an OkHttp Response to HttpResponse, passing status, message and headers straight through
 * and reading content via its ResponseBody. Success checks and body-to-string reading go through
 * ResponseUtils, which calls back into this adapter. A missing body is tolerated by every accessor
 * except bodyStream, which throws.
 */
package com.heytap.fennevex.preload.api.http.impl;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;

import core.HttpResponse;
import core.ResponseUtils;

public class OkHttpResponse implements HttpResponse {
    @NonNull private final Response response;

    public OkHttpResponse(@NonNull Response response) {
        this.response = response;
    }

    @Override
    public InputStream bodyStream() throws IOException {
        // Throws instead of returning null, so a returned stream is never null.
        if (response.body() == null) {
            throw new IOException("http response failed!");
        }
        return response.body().byteStream();
    }

    @Override
    public String charset() {
        // Uses the charset parameter of Content-Type, else UTF-8; for example "text/html;
        // charset=GBK" gives GBK and plain "text/html" gives UTF-8.
        MediaType mediaType = response.body() == null ? null : response.body().contentType();
        if (mediaType != null) {
            Charset charset = mediaType.charset();
            if (charset != null) {
                return charset.name();
            }
        }

        return StandardCharsets.UTF_8.name();
    }

    @Override
    public void close() throws IOException {
        if (response.body() == null) {
            return;
        }
        response.close();
    }

    @Override
    public long contentLength() {
        // 0 when there is no body; with a body OkHttp reports -1 when the length is unknown.
        if (response.body() == null) {
            return 0;
        }
        return response.body().contentLength();
    }

    @Override
    public String contentType() {
        MediaType mediaType = response.body() == null ? null : response.body().contentType();
        return mediaType == null ? null : mediaType.toString();
    }

    @Override
    public String header(String name) {
        return response.header(name);
    }

    @Override
    public Map<String, String> headers() {
        // Flattens to one value per name, and header(key) returns the last value, so a header sent
        // twice, such as two Set-Cookie lines, keeps only the second.
        Map<String, String> map = new HashMap<>();
        Headers headers = response.headers();
        for (String key : headers.names()) {
            map.put(key, header(key));
        }
        return map;
    }

    @Override
    public boolean isSuccessful() {
        return ResponseUtils.isSuccessful(this);
    }

    @Override
    public int statusCode() {
        return response.code();
    }

    @Override
    public String statusMessage() {
        return response.message();
    }

    @Override
    public String bodyString() {
        return ResponseUtils.readBody(this);
    }
}
