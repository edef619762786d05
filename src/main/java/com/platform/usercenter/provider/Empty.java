/*
 * Two ways to hand out a data-less success Resource: the shared raw EMPTY, or emptyData, which
 * builds a new, typed one on each call.
 */
package com.platform.usercenter.provider;

import com.platform.usercenter.basic.core.mvvm.Resource;

/** The answer given when a component or its input is missing: a success that carries no data. */
public final class Empty {
    @SuppressWarnings("rawtypes")
    public static final Resource EMPTY = Resource.success(null);

    private Empty() {
    }

    public static <T> Resource<T> emptyData() {
        return Resource.success(null);
    }
}
