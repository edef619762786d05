/*
 * Adapts BaseProtocolHandle for requests that need the secondary token. startCall first observes
 * getSecondaryToken, then starts createCall with each token it emits.
 */
package com.platform.usercenter.basic.core.mvvm.protocol;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/** A request made with the account's secondary token, which is fetched first. */
public abstract class BaseProtocolTokenHandle<T> extends BaseProtocolHandle<T, T> {

    @NonNull
    protected abstract LiveData<String> getSecondaryToken();

    @NonNull
    protected abstract LiveData<CoreResponse<T>> createCall(String token);

    protected boolean shouldSaveResult() {
        return false;
    }

    protected void saveCallResult(@NonNull T item) {
    }

    @NonNull
    @Override
    public final LiveData<CoreResponse<T>> startCall() {
        // switchMap starts a new call for every emitted token and drops the previous one. Nothing
        // runs until the result is observed, and a null emission is passed to createCall as a null
        // token.
        return Transformations.switchMap(getSecondaryToken(), this::createCall);
    }

    @Override
    public final boolean needSave() {
        return shouldSaveResult();
    }

    @Override
    public final void onSave(@NonNull T item) {
        saveCallResult(item);
    }
}
