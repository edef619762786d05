/*
 * An immutable value holder: the constructor fixes all five values and the getters return them as
 * given, without checks. A request with no body can keep body and content type null, and the
 * headers map is stored by reference.
 */
package core;

import java.util.Map;

/**
 * A preload request: url, method, headers, and for a POST its body and content type.
 */
public final class HttpRequest {
    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final String body;
    private final String contentType;

    public HttpRequest(String url, String method, Map<String, String> headers, String body, String contentType) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.contentType = contentType;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Returns the same map the constructor received, so changes the caller makes later show
     * through here.
     */
    public Map<String, String> headers() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }
}
