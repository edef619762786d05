/*
 * Adapts BaseProtocolHandle for a request whose server data and result share type T. It seals
 * startCall, needSave and onSave, so subclasses supply createCall, shouldSaveResult and
 * saveCallResult instead.
 */
package com.platform.usercenter.basic.core.mvvm.protocol;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/** A request that needs no secondary token; its data is the result. */
public abstract class BaseProtocolNoTokenHandle<T> extends BaseProtocolHandle<T, T> {

    @NonNull
    protected abstract LiveData<CoreResponse<T>> createCall();

    /**
     * Off by default; when true, saveCallResult runs on the disk executor before delivery.
     */
    protected boolean shouldSaveResult() {
        return false;
    }

    protected void saveCallResult(@NonNull T item) {
    }

    @NonNull
    @Override
    public final LiveData<CoreResponse<T>> startCall() {
        return createCall();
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
