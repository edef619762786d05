/*
 * Wraps a typed result with a status code, message, page data and success flag. Each setter
 * returns this same object, so a response can be built in one chained expression.
 */
package com.lanmenix.store.app.entity;

import com.rm.store.app.entity.StoreListDataEntity;

public class LocalResponseEntity<T> {
    public int code;

    public String msg = "";

    public T entity;

    public StoreListDataEntity page;

    public boolean isSuccess;

    public LocalResponseEntity<T> setCode(int code) {
        this.code = code;
        return this;
    }

    public LocalResponseEntity<T> setEntity(T entity) {
        this.entity = entity;
        return this;
    }

    public LocalResponseEntity<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public LocalResponseEntity<T> setPage(StoreListDataEntity page) {
        this.page = page;
        return this;
    }

    /**
     * Only this setter changes isSuccess, which starts as false, so a response counts as failed
     * until it is called with true.
     */
    public LocalResponseEntity<T> setSuccessState(boolean successState) {
        isSuccess = successState;
        return this;
    }
}
