/*
 * Like BaseProtocolNoTokenHandle, except that what is saved is a SaveType taken from the answer's
 * data by parseCoreResponse. The whole data still goes to the screen.
 */
package com.platform.usercenter.basic.core.mvvm.protocol;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/** A request needing no token whose answer is handed on whole, while the part picked by parseCoreResponse is saved. */
public abstract class BaseProtocolNoTokenHandleParse<ResultType, SaveType> extends BaseProtocolHandle<ResultType, ResultType> {

    @NonNull
    protected abstract LiveData<CoreResponse<ResultType>> createCall();

    protected abstract SaveType parseCoreResponse(ResultType response);

    protected boolean shouldSaveResult() {
        return false;
    }

    protected void saveCallResult(@NonNull SaveType item) {
    }

    @NonNull
    @Override
    public final LiveData<CoreResponse<ResultType>> startCall() {
        return createCall();
    }

    @Override
    public final boolean needSave() {
        return shouldSaveResult();
    }

    @Override
    public final void onSave(@NonNull ResultType item) {
        // Runs on the disk executor; when parseCoreResponse returns null nothing is saved, yet
        // delivery still follows.
        SaveType saved = parseCoreResponse(item);
        if (saved != null) {
            saveCallResult(saved);
        }
    }
}
