/*
 * A LiveData that is given one value at construction and never changes afterwards.
 */
package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;

/** A LiveData that holds one fixed value. */
public class AbsentLiveData<T> extends LiveData<T> {
    private AbsentLiveData(T value) {
        // postValue hands the value to the main thread later, so construction works on any thread.
        postValue(value);
    }

    public static <T> LiveData<T> create(T value) {
        return new AbsentLiveData<>(value);
    }

    public static <T> LiveData<T> create() {
        return new AbsentLiveData<>(null);
    }
}
