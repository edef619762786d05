/*
 * Wraps an HttpURLConnection so that each call of the response interface maps to one of the
 * connection's getters. The success check and body reading go to ResponseUtils, which calls back
 * into this object. The caller opens the connection. Reading the status or headers sends the
 * request if it has not been sent yet, and close disconnects.
 */
package com.heytap.fennevex.preload.api.http.impl;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.HttpResponse;
import core.ResponseUtils;

/**
 * Adapts an opened HttpURLConnection to the HttpResponse interface; closing disconnects it.
 */
class HttpUrlConnectionResponse implements HttpResponse {
    private final HttpURLConnection connection;

    HttpUrlConnectionResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public InputStream bodyStream() throws IOException {
        // A failed response's body comes from the error stream, which can be null when the server
        // sent no body.
        return isSuccessful() ? connection.getInputStream() : connection.getErrorStream();
    }

    @Override
    public String charset() {
        // Returns the charset's canonical name; for example, a content type naming gbk gives GBK.
        return CharsetUtils.charsetFor(contentType()).name();
    }

    @Override
    public void close() {
        connection.disconnect();
    }

    @Override
    public long contentLength() {
        // Returns -1 when the length is unknown.
        return connection.getContentLengthLong();
    }

    @Override
    public String contentType() {
        return connection.getContentType();
    }

    @Override
    public String header(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public Map<String, String> headers() {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            // The status line sits under a null key, so it is skipped. For a repeated header only
            // the value getHeaderField returns is kept, which is the last one.
            if (entry.getKey() != null) {
                map.put(entry.getKey(), header(entry.getKey()));
            }
        }
        return map;
    }

    @Override
    public boolean isSuccessful() {
        return ResponseUtils.isSuccessful(this);
    }

    @Override
    public int statusCode() {
        try {
            return connection.getResponseCode();
        } catch (IOException e) {
            // -1 stands for no status, for example when the connection failed.
            return -1;
        }
    }

    @Override
    public String statusMessage() {
        try {
            return connection.getResponseMessage();
        } catch (IOException e) {
            // Null stands for no status message, for the same reason that statusCode returns -1.
            return null;
        }
    }

    @Override
    public String bodyString() {
        return ResponseUtils.readBody(this);
    }
}
