package com.android.realme.utils.rxproperty;

import androidx.annotation.Nullable;

/**
 * Holds one value of a repository; get returns what set stored last (null at first).
 */
public class RxProperty<T> {

    private volatile T mValue;

    @Nullable
    public T get() {
        return mValue;
    }

    public void set(@Nullable T value) {
        mValue = value;
    }
}
