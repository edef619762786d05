/*
 * Implements HttpFactory on java.net.HttpURLConnection. execute opens a connection for the request
 * URL and method, lets configureConnection set timeouts, headers and POST flags, connects, then
 * writes any POST body before wrapping the open connection in HttpUrlConnectionResponse. The two
 * protected hooks can be overridden to change how POST is detected or how the connection is set
 * up.
 */
package com.heytap.fennevex.preload.api.http.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

import core.HttpFactory;
import core.HttpRequest;
import core.HttpResponse;

/**
 * HttpClient Implementation
 *
 */
public class HttpUrlConnectionFactory implements HttpFactory {
    /**
     * 30 s connect and 10 s read, in the milliseconds HttpURLConnection expects.
     */
    private static final int CONNECT_TIMEOUT_MS = 30 * 1000;
    private static final int READ_TIMEOUT_MS = 10 * 1000;

    @NonNull
    @Override
    public HttpResponse execute(@NonNull HttpRequest request) throws IOException {
        final URL url = new URL(request.getUrl());
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(request.getMethod());

        // Must run before connect(): HttpURLConnection rejects request properties and doOutput
        // changes once connected.
        configureConnection(request, connection);
        connection.connect();

        // A body is sent only for POST with a non-empty body; other methods never write one. Bytes
        // are encoded with the charset CharsetUtils picks for the request content type.
        if (isPostRequest(request) && !TextUtils.isEmpty(request.getBody())) {
            final String requestBody = request.getBody();
            final BufferedOutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
            final byte[] content = requestBody.getBytes(CharsetUtils.charsetFor(request.getContentType()));

            outputStream.write(content);
            outputStream.flush();
            outputStream.close();
        }

        return new HttpUrlConnectionResponse(connection);
    }

    protected boolean isPostRequest(@NonNull HttpRequest request) {
        return "POST".equalsIgnoreCase(request.getMethod());
    }

    protected void configureConnection(@NonNull HttpRequest request, @NonNull HttpURLConnection connection) throws ProtocolException {
        connection.setInstanceFollowRedirects(true); // default is true
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);

        Map<String, String> headers = request.headers();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // setRequestProperty replaces any earlier value for the same key rather than
                // adding a second header.
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        // Only POST enables output, matching the body write in execute; such requests also bypass
        // the URLConnection cache.
        if (isPostRequest(request)) {
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
        }
    }
}
