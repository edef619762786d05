package com.platform.usercenter.ac.support.net.toolbox;

/** A parsed answer: the result, or the error it failed with. */
public class Response<T> {
    public final T result;
    public final PerformError error;

    private Response(T result, PerformError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result) {
        return new Response<>(result, null);
    }

    public static <T> Response<T> error(PerformError error) {
        return new Response<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    /** Receives a request's result or error on the main thread. */
    public interface IResponseListener<T> {
        void onResponse(T response);

        void onErrorResponse(PerformError error);
    }
}
