/*
 * Immutable carrier of a Status, optional data and, for errors, a code and message. The factories
 * set code 0 and no message for every state but error. The is... helpers test a bare Status
 * without a Resource.
 */
package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A value with its loading state, as handed from repositories to the screens. */
public class Resource<T> {
    @NonNull
    public final Status status;
    @Nullable
    public final T data;
    /**
     * Meaningful only for ERROR, where the shown callers store the server or HTTP code, or -1 for
     * a network failure.
     */
    public final int code;
    @Nullable
    public final String message;

    /**
     * No equals is declared, so two Resources compare equal only when they are the same instance.
     */
    public Resource(@NonNull Status status, @Nullable T data, int code, @Nullable String message) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public static <T> Resource<T> start(@Nullable T data) {
        return new Resource<>(Status.START, data, 0, null);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, 0, null);
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, 0, null);
    }

    public static <T> Resource<T> error(int code, @Nullable String message, @Nullable T data) {
        return new Resource<>(Status.ERROR, data, code, message);
    }

    public static <T> Resource<T> cancel(@Nullable T data) {
        return new Resource<>(Status.CANCEL, data, 0, null);
    }

    public static boolean isSuccessed(Status status) {
        return status == Status.SUCCESS;
    }

    public static boolean isError(Status status) {
        return status == Status.ERROR;
    }

    public static boolean isLoading(Status status) {
        return status == Status.LOADING;
    }

    public static boolean isCanceled(Status status) {
        return status == Status.CANCEL;
    }

    @NonNull
    @Override
    public String toString() {
        return "Resource{status=" + status + ", code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
