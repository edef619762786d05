/*
 * Wraps the outcome of a Retrofit call: either a failure before any HTTP answer, or an HTTP
 * response whose body or error text is kept. isSuccessful judges by the stored code alone.
 */
package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.Nullable;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/** What a Retrofit call gave: the HTTP code and body, or the error message of a failure. */
public class ApiResponse<T> {
    /** Code given when the call failed before any HTTP answer. */
    public static final int CODE_NETWORK_ERROR = -1;

    public final int code;
    @Nullable
    public final T body;
    @Nullable
    public final String errorMessage;

    public ApiResponse(Call<T> call, Throwable error) {
        // -1 lies outside 200..299, so isSuccessful is always false for a failed call.
        this.code = CODE_NETWORK_ERROR;
        this.body = null;
        this.errorMessage = error == null ? null : error.getMessage();
    }

    public ApiResponse(Response<T> response) {
        this.code = response.code();
        if (response.isSuccessful()) {
            this.body = response.body();
            this.errorMessage = null;
        } else {
            String message = null;
            // An unreadable or blank error body falls back to response.message(), the status
            // line's text; a 404 whose body is only spaces keeps that text instead.
            if (response.errorBody() != null) {
                try {
                    message = response.errorBody().string();
                } catch (IOException ignored) {
                    // the message falls back to the HTTP one below
                }
            }
            if (message == null || message.trim().length() == 0) {
                message = response.message();
            }
            this.body = null;
            this.errorMessage = message;
        }
    }

    public boolean isSuccessful() {
        // A 2xx code with a null body still counts as successful here, so callers check body
        // themselves.
        return code >= 200 && code < 300;
    }

    public int getCode() {
        return code;
    }

    @Nullable
    public T getBody() {
        return body;
    }

    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }
}
