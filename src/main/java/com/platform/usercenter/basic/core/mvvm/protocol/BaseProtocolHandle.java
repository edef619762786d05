/*
 * Subclasses supply the request and override the protected hooks. BaseNetworkBound calls only
 * startCall, needSave, onSave, toResult and the final wrappers localSource, fetch and parse, which
 * forward to loadFromDb, shouldFetch and parseResponse. toResult bridges the two type parameters
 * when no local copy exists.
 */
package com.platform.usercenter.basic.core.mvvm.protocol;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/**
 * What {@link com.platform.usercenter.basic.core.mvvm.BaseNetworkBound} runs: the request, what is
 * done with a successful answer, and the optional local copy of the result.
 *
 * @param <ResultType>  type handed to the screen
 * @param <RequestType> type of the server's data
 */
public abstract class BaseProtocolHandle<ResultType, RequestType> {

    /** Starts the request. */
    @NonNull
    public abstract LiveData<CoreResponse<RequestType>> startCall();

    /** Gives the subclass a chance to look at or change the answer before it is used. */
    protected CoreResponse<RequestType> parseResponse(CoreResponse<RequestType> response) {
        return response;
    }

    /** Whether a successful answer's data is saved before it is handed on. */
    public boolean needSave() {
        return false;
    }

    /** Saves a successful answer's data; runs on the disk executor. */
    public void onSave(@NonNull RequestType item) {
    }

    /** The local copy of the result, or null when the result comes from the server alone. */
    @Nullable
    protected LiveData<ResultType> loadFromDb() {
        return null;
    }

    /** Whether the server is asked when a local copy was loaded. */
    protected boolean shouldFetch(@Nullable ResultType data) {
        return true;
    }

    /** The result for a server answer's data when there is no local copy. */
    @SuppressWarnings("unchecked")
    @Nullable
    public ResultType toResult(@Nullable RequestType data) {
        // An unchecked cast: when ResultType and RequestType differ, a subclass must override
        // this, or the wrong type only surfaces where the value is used.
        return (ResultType) data;
    }

    @Nullable
    public final LiveData<ResultType> localSource() {
        // BaseNetworkBound calls this once at start and again after a success. loadFromDb should
        // therefore return a source reading the current stored data each time.
        return loadFromDb();
    }

    public final boolean fetch(@Nullable ResultType data) {
        return shouldFetch(data);
    }

    public final CoreResponse<RequestType> parse(CoreResponse<RequestType> response) {
        return parseResponse(response);
    }
}
