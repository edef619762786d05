/*
 * Only onSuccess must be written; onEmpty and onFailure do nothing by default, so an empty page or
 * an error that no subclass handles is simply dropped.
 */
package com.rm.community.app.callback;

import com.rm.community.app.entity.CommunityListDataEntity;

import java.util.List;

/**
 * Answer of a community list request: one page of items with its paging, nothing, or a failure.
 * onError is what the data sources and ResponseParser report; by default it is passed on to
 * onFailure, so a caller may override either one.
 */
public abstract class ListCallback<T> {

    public abstract void onSuccess(List<T> data, CommunityListDataEntity page);

    public void onEmpty() {
    }

    public void onError(String msg) {
        onFailure(msg);
    }

    public void onFailure(String msg) {
    }
}
