/*
 * Logs each request and response through a Logger, with the detail chosen by a Level that can
 * change at any time. intercept logs the request line and request headers and body, then times the
 * call and logs the response line, headers and body. Most lines go through log(hideFlag, ...) with
 * hideFlag true only for CUSTOM, and the default logger drops hidden lines. This is how CUSTOM
 * shows just the request line and the two bodies. Response bodies are read from copies, so the
 * response still reaches the caller unread.
 */
package com.platform.usercenter.newcommon.okhttp;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

/**
 * An OkHttp interceptor which logs request and 所有 information.
 */
public final class HttpLoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Prefix of the trailer line, followed by the method, e.g. "--> END POST".
     */
    public static final String END = "--> END ";
    public static final String BYTE_BODY = "-byte body)";

    /**
     * Describes the request 所有 for which this interceptor is running.
     */
    public enum Level {
        /**
         * No logs.
         */
        NONE,
        /**
         * Logs request and response lines.
         * <p>
         * <pre>{@code
         * --> POST /greeting HTTP/1.1 (3-byte body)
         * <-- 200 OK (22ms, 6-byte body)
         * }</pre>
         */
        BASIC,
        /**
         * Logs request and response lines and their respective headers.
         * <p>
         * <pre>{@code
         * --> POST /greeting HTTP/1.1
         * Host: example.com
         * Content-Type: plain/text
         * Content-Length: 3
         * --> END POST
         *
         * <-- 200 OK (22ms)
         * Content-Type: plain/text
         * Content-Length: 6
         * <-- END HTTP
         * }</pre>
         */
        HEADERS,
        /**
         * Logs request and response lines and their respective headers and bodies (if present).
         * <p>
         * <pre>{@code
         * --> POST /greeting HTTP/1.1
         * Host: example.com
         * Content-Type: plain/text
         * Content-Length: 3
         *
         * Hi?
         * --> END POST
         *
         * <-- 200 OK (22ms)
         * Content-Type: plain/text
         * Content-Length: 6
         *
         * Hello!
         * <-- END HTTP
         * }</pre>
         */
        BODY,
        /**
         * 自定义:仅输出请求行及请求、响应内容,其余日志隐藏
         */
        CUSTOM
    }

    /**
     * Sink for log lines; the default implementation drops every two-argument call whose hideFlag
     * is true.
     */
    public interface Logger {
        void log(String message);

        void log(boolean hideFlag, String message);

        /**
         * A {@link HttpLoggingInterceptor.Logger} defaults output appropriate for the current platform.
         */
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
                UCLogUtil.i("okHttp:" + message);
            }

            @Override
            public void log(boolean hideFlag, String message) {
                if (!hideFlag) {
                    UCLogUtil.i("okHttp:" + message);
                }
            }
        };
    }

    /**
     * Package-private; builds an instance with the default logger.
     */
    HttpLoggingInterceptor() {
        this(Logger.DEFAULT);
    }


    private HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    private final Logger logger;

    /**
     * Volatile so a setLevel from another thread is seen by later calls; starts at NONE, which
     * passes calls through unlogged.
     */
    private volatile Level level = Level.NONE;

    /**
     * Change the level at which this interceptor logs.
     */
    public HttpLoggingInterceptor setLevel(Level level) {
        Objects.requireNonNull(level, "level == null. Use Level.NONE instead.");
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }


    private boolean bodyHasUnknownEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header means no encoding. For example, "br" returns true, while "GZIP" returns
        // false because the comparison ignores case.
        return contentEncoding != null
                && !contentEncoding.equalsIgnoreCase("identity")
                && !contentEncoding.equalsIgnoreCase("gzip");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Read once, so a concurrent setLevel cannot change the level partway through one call.
        Level level = this.level;

        Request request = chain.request();
        //常用
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        // Ordinals run NONE, BASIC, HEADERS, BODY, CUSTOM: CUSTOM sets all three flags, BODY sets
        // logBody and logHeaders, HEADERS sets only logHeaders, and BASIC sets none.
        boolean customLog = level.ordinal() >= Level.CUSTOM.ordinal();
        boolean logBody = level.ordinal() >= Level.BODY.ordinal();
        boolean logHeaders = level.ordinal() >= Level.HEADERS.ordinal();

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        String requestStartMessage = customLog ? "--> " + "RESQUEST: " : "--> ";
        requestStartMessage += request.method() + ' '
                + request.url()
                + (connection != null ? " " + connection.protocol() : "");
        // Only BASIC appends the size here, since higher levels log Content-Length as a header; an
        // unknown length shows as -1.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + BYTE_BODY;
        }
        // Uses the one-argument form, so this line is shown even under CUSTOM.
        logger.log(requestStartMessage);

        requestLogHeadrs(request, customLog, logBody, logHeaders, requestBody, hasRequestBody);

        // Timing starts after request logging, so tookMs covers only the rest of the chain.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // The failure is logged and the same exception is rethrown, so callers see the
            // original error.
            logger.log(customLog, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        String message = "<-- "
                + response.code()
                + (response.message().isEmpty() ? "" : ' ' + response.message())
                + ' '
                + response.request().url()
                + " (" + tookMs + "ms" + (!logHeaders ? ", " + bodySize + " body" : "") + ')';
        logger.log(customLog, message);

        return doResponseHeaders(customLog, logBody, logHeaders, response, responseBody, contentLength);
    }

    private Response doResponseHeaders(boolean customLog, boolean logBody, boolean logHeaders, Response response, ResponseBody responseBody, long contentLength) throws IOException {
        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                logger.log(customLog, headers.name(i) + ": " + headers.value(i));
            }
            // The body is skipped when the level is below BODY or the response has no body. It is
            // also skipped when the body uses an encoding other than identity or gzip, because
            // those bytes would not be readable text.
            if (!logBody || !HttpHeaders.hasBody(response)) {
                logger.log(customLog, "<-- END HTTP");
            } else if (bodyHasUnknownEncoding(response.headers())) {
                logger.log(customLog, "<-- END HTTP (encoded body omitted)");
            } else {
                return doResponseHeadersExt(customLog, response, responseBody, contentLength, headers);
            }
        }
        return response;
    }

    private Response doResponseHeadersExt(boolean customLog, Response response, ResponseBody responseBody, long contentLength, Headers headers) throws IOException {
        BufferedSource source = responseBody.source();
        // Buffers the whole body in the source; later reads use clones, so the bytes stay for the
        // caller.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        Long gzippedLength = null;
        // For gzip, the compressed size is kept and the local buffer is replaced by a decompressed
        // copy made from a clone, leaving the compressed bytes in the source.
        if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
            gzippedLength = buffer.size();
            try (GzipSource gzippedResponseBody = new GzipSource(buffer.clone())) {
                buffer = new Buffer();
                buffer.writeAll(gzippedResponseBody);
            }
        }

        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }

        // Binary bodies are summarised by size only.
        if (!isPlaintext(buffer)) {
            logger.log(customLog, "");
            logger.log(customLog, "<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
            return response;
        }

        // A declared length of 0 skips the body text, while -1 (unknown) still prints it; the
        // one-argument log keeps the body visible under CUSTOM.
        if (contentLength != 0) {
            logger.log(customLog, "");
            if (customLog) {
                logger.log("<-- "+" RESPONSE: " + buffer.clone().readString(charset));
            } else {
                logger.log(buffer.clone().readString(charset));
            }
        }
        // Example: 100 compressed bytes that inflate to 400 give "(400-byte, 100-gzipped-byte
        // body)".
        if (gzippedLength != null) {
            logger.log(customLog, "<-- END HTTP (" + buffer.size() + "-byte, "
                    + gzippedLength + "-gzipped-byte body)");
        } else {
            logger.log(customLog, "<-- END HTTP (" + buffer.size() + BYTE_BODY);
        }
        return response;
    }

    private void requestLogHeadrs(Request request, boolean customLog, boolean logBody, boolean logHeaders, RequestBody requestBody, boolean hasRequestBody) throws IOException {
        if (logHeaders) {
            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    logger.log(customLog, "Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    logger.log(customLog, "Content-Length: " + requestBody.contentLength());
                }
            }

            // Content-Type and Content-Length were already logged from the body, so the loop skips
            // them, matching names ignoring case.
            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                if (!"Content-Type".equalsIgnoreCase(name)
                        && !"Content-Length".equalsIgnoreCase(name)) {
                    logger.log(customLog, name + ": " + headers.value(i));
                }
            }
            requestLogHeadrsExt(request, customLog, logBody, requestBody, hasRequestBody);
        }
    }

    private void requestLogHeadrsExt(Request request, boolean customLog, boolean logBody, RequestBody requestBody, boolean hasRequestBody) throws IOException {
        if (!logBody || !hasRequestBody) {
            logger.log(customLog, END + request.method());
        } else if (bodyHasUnknownEncoding(request.headers())) {
            logger.log(customLog, END + request.method()
                    + " (encoded body omitted)");
        } else {
            // Copies the request body into a local buffer, which this method consumes while
            // reading the text.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);

            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            logger.log(customLog, "");
            if (isPlaintext(buffer)) {
                // One-argument log, so under CUSTOM the request body is shown while the END line
                // below is hidden.
                logger.log("--> RESQUEST BODY" + buffer.readString(charset));
                logger.log(customLog, END + request.method()
                        + " (" + requestBody.contentLength() + BYTE_BODY);
            } else {
                logger.log(customLog, END + request.method() + " (binary "
                        + requestBody.contentLength() + "-byte body omitted)");
            }
        }
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Samples at most the first 64 bytes and 16 code points; a shorter buffer is checked
            // whole, and an empty buffer counts as text.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Control characters other than whitespace mark binary data: a body starting with
                // a NUL byte returns false, while text with tabs and newlines passes.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // This also covers a multi-byte character cut by the 64-byte limit, which makes that
            // body count as binary.
            return false; // Truncated UTF-8 sequence.
        }
    }
}
