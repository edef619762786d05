package com.platform.usercenter.ac.support.net.toolbox;

import java.util.Collections;
import java.util.Map;

/**
 * A request of the account's HTTP toolbox: method, URL, headers and body, how its answer is
 * parsed, and the listener that gets the result.
 */
public abstract class Request<T> {

    /** The HTTP methods, by number. */
    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    private final int mMethod;
    private final String mUrl;
    private final Response.IResponseListener<T> mListener;
    private Object mTag;
    private boolean mShouldCache = true;

    public Request(int method, String url, Response.IResponseListener<T> listener) {
        mMethod = method;
        mUrl = url;
        mListener = listener;
    }

    public String getUrl() {
        return mUrl;
    }

    /** The HTTP method's name ("GET", "POST", ...). */
    public String getMethod() {
        switch (mMethod) {
            case Method.POST:
                return "POST";
            case Method.PUT:
                return "PUT";
            case Method.DELETE:
                return "DELETE";
            default:
                return "GET";
        }
    }

    /** Whether the method carries a body. */
    public boolean allowRequestBody() {
        return mMethod == Method.POST || mMethod == Method.PUT;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public boolean shouldCache() {
        return mShouldCache;
    }

    public void setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** The body bytes; none by default. */
    public byte[] getBody() {
        return null;
    }

    /** The body's content type; null for a form body. */
    public String getBodyContentType() {
        return null;
    }

    /** The answer parsed on the network thread. */
    public abstract Response<T> parserResponse(NetworkResponse response);

    /** A transport failure, which a request may replace with its own error. */
    public PerformError parseNetworkError(PerformError error) {
        return error;
    }

    public void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    public void deliverError(PerformError error) {
        if (mListener != null) {
            mListener.onErrorResponse(error);
        }
    }
}
