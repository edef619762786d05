/*
 * Contract for the channels that LiveEventBusCore.with(key, type) hands out.
 */
package com.platform.usercenter.liveeventbus.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/** One event channel: events posted after an observer registers reach it, earlier ones do not. */
public interface Observable<T> {

    /** Sends the event to the channel's observers, on the main thread. */
    void post(T value);

    /** Observes while the owner is at least started; removed when it is destroyed. */
    void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer);

    /**
     * Has no lifecycle, so the observer stays until removeObserver is called with the same
     * instance.
     */
    void observeForever(@NonNull Observer<T> observer);

    /**
     * Expects the instance that was passed to observe or observeForever; an instance that was
     * never registered removes nothing.
     */
    void removeObserver(@NonNull Observer<T> observer);
}
