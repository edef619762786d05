/*
 * List result callback: success gets the items with their page info and error is required, while
 * the onEmpty and onSuccessMsg hooks default to no-ops.
 */
package com.android.realme2.app.data;

import com.android.realme2.app.entity.ListPageInfoEntity;

import java.util.List;

/**
 * @Desc 一般列表回调
 */
public abstract class CommonListCallback<T> {
    public abstract void onSuccess(List<T> data, ListPageInfoEntity page);
    public abstract void onError(String msg, int code);
    public void onEmpty(List<T> data) {

    }
    public void onSuccessMsg(String msg) {

    }
}
