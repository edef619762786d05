/*
 * Implements HttpFactory with a blocking OkHttp call: execute parses the URL, copies the request
 * headers, attaches a body only for POST, runs the call synchronously and wraps the result in
 * OkHttpResponse. The client is either supplied or built with a 5 s connect timeout and 30 s read
 * and write timeouts.
 */
package com.heytap.fennevex.preload.api.http.impl;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import core.HttpFactory;
import core.HttpRequest;
import core.HttpResponse;

public class OkHttpFactory implements HttpFactory{
    private static final int READ_TIMEOUT_SECONDS = 30;
    private static final int WRITE_TIMEOUT_SECONDS = 30;
    private static final int CONNECT_TIMEOUT_SECONDS = 5;
    @NonNull private final OkHttpClient client;

    public OkHttpFactory() {
        this(new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build());
    }

    public OkHttpFactory(@NonNull OkHttpClient client) {
        this.client = client;
    }

    @Override
    @NonNull
    @WorkerThread
    public HttpResponse execute(HttpRequest request) throws IOException {

        final HttpUrl httpUrl;
        try {
            // An unparsable URL makes HttpUrl.get throw IllegalArgumentException; rethrowing it as
            // IOException keeps execute's single checked failure type.
            httpUrl = HttpUrl.get(request.getUrl());
        } catch (IllegalArgumentException e) {
            throw new IOException("url is illegal!", e);
        }

        final Request.Builder builder = new Request.Builder()
                .url(httpUrl)
                .headers(Headers.of(request.headers()));

        // The builder defaults to GET, so every other method, and a POST whose body is null, goes
        // out as GET.
        if ("POST".equalsIgnoreCase(request.getMethod()) && request.getBody() != null) {
            builder.post(RequestBody.create(
                    MediaType.parse(request.getContentType()), request.getBody()));
        }

        final Request okRequest = builder.build();
        // Blocks the calling thread until the response headers arrive; the caller releases the
        // connection through OkHttpResponse.close.
        final Response response = this.client.newCall(okRequest).execute();

        return new OkHttpResponse(response);
    }
}
