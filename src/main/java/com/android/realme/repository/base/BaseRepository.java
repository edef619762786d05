package com.android.realme.repository.base;

import com.android.realme.utils.rxproperty.RxProperty;

/**
 * A repository of one cached object of type T, kept in data.
 */
public abstract class BaseRepository<T> {

    protected final RxProperty<T> data = new RxProperty<>();
}
