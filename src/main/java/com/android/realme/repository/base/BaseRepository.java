package com.android.realme.repository.base;

import com.android.realme.utils.rxproperty.RxProperty;

/**
 * A repository of one cached object of type T, kept in data. The cache is read back when the
 * repository is made.
 */
public abstract class BaseRepository<T> {

    protected final RxProperty<T> data = new RxProperty<>();

    protected BaseRepository() {
        loadCache();
    }

    /** Reads the saved copy into data. */
    protected abstract void loadCache();

    /** Forgets the saved copy. */
    public abstract void clearCache();

    /** Fetches a fresh copy from the server. */
    public abstract void updateFromService();
}
