// Stand-in for Google Play services (not served here): a task that is already finished when it is handed out; each listener
// added runs at once with its result, its failure or its cancellation.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Task<T> {
    private final T mResult;
    private final Exception mException;
    private final boolean mCanceled;

    private Task(T result, Exception exception, boolean canceled) {
        mResult = result;
        mException = exception;
        mCanceled = canceled;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null, false);
    }

    public static <T> Task<T> forException(@NonNull Exception e) {
        return new Task<>(null, e, false);
    }

    public static <T> Task<T> forCanceled() {
        return new Task<>(null, null, true);
    }

    public boolean isSuccessful() {
        return mException == null && !mCanceled;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    @Nullable
    public T getResult() {
        // A failed or cancelled task gives null in this stub; Play services throws there.
        return mResult;
    }

    @Nullable
    public Exception getException() {
        return mException;
    }

    public Task<T> addOnSuccessListener(@NonNull OnSuccessListener<? super T> listener) {
        if (isSuccessful()) {
            // Listeners run at once on the calling thread in this stub; Play services posts them
            // to the main thread.
            listener.onSuccess(mResult);
        }
        return this;
    }

    public Task<T> addOnFailureListener(@NonNull OnFailureListener listener) {
        if (mException != null) {
            listener.onFailure(mException);
        }
        return this;
    }

    public Task<T> addOnCompleteListener(@NonNull OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnCanceledListener(@NonNull OnCanceledListener listener) {
        if (mCanceled) {
            listener.onCanceled();
        }
        return this;
    }
}
