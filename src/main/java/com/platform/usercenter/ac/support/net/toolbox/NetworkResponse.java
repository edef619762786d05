/*
 * Holds one HTTP answer in final fields; data and headers refer to whatever array and map the
 * caller passed.
 */
package com.platform.usercenter.ac.support.net.toolbox;

import java.util.Collections;
import java.util.Map;

/** The raw answer of a request: status, body bytes and headers. */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final boolean notModified;
    public final long networkTimeMs;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        // A null map becomes an empty, unmodifiable one, so headers is never null; data may still
        // be null.
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    /** A temporary redirect (302): the server asks for a login first. */
    public boolean isHttpmoveTemp() {
        // Checks only for 302, so other redirects such as 301 or 307 give false.
        return statusCode == 302;
    }
}
