/*
 * Adapts a token-dependent request to BaseProtocolHandle: subclasses supply the token source, the
 * call built from a token, the save step and the local load, while the final methods fix how the
 * call starts and that every response is saved.
 */
package com.platform.usercenter.basic.core.mvvm.protocol;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/**
 * A token request bound to a local copy: the copy is loaded first, the server is asked when
 * shouldFetch says so, its data is saved and the copy is read again.
 */
public abstract class BaseProtocolTokenHandleBound<ResultType, RequestType> extends BaseProtocolHandle<ResultType, RequestType> {

    /**
     * Source of the token that each call needs; no call is built until it emits a value.
     */
    @NonNull
    protected abstract LiveData<String> getSecondaryToken();

    @NonNull
    protected abstract LiveData<CoreResponse<RequestType>> createCall(String token);

    protected abstract void saveCallResult(@NonNull RequestType item);

    @NonNull
    @Override
    protected abstract LiveData<ResultType> loadFromDb();

    /**
     * Defaults to asking the server every time; override to serve the local copy alone when it is
     * fresh enough.
     */
    @Override
    protected boolean shouldFetch(@Nullable ResultType data) {
        return true;
    }

    @NonNull
    @Override
    public final LiveData<CoreResponse<RequestType>> startCall() {
        // switchMap calls createCall again each time the token emits and drops the previous call's
        // source, so only the call for the latest token reaches observers.
        return Transformations.switchMap(getSecondaryToken(), this::createCall);
    }

    @Override
    public final boolean needSave() {
        return true;
    }

    @Override
    public final void onSave(@NonNull RequestType item) {
        saveCallResult(item);
    }

    @Nullable
    @Override
    public ResultType toResult(@Nullable RequestType data) {
        // Always null here; subclasses that need a result straight from the response override
        // this.
        return null;
    }
}
