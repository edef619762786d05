/*
 * Generic result wrapper built by chained setters, each assigning one field and returning the same
 * instance, so a caller can write new
 * LocalResponseEntity<T>().setCode(c).setSuccessState(true).setEntity(e).
 */
package com.android.realme2.app.entity;

public class LocalResponseEntity<T> {
    public int code;
    public boolean isSuccess;
    /**
     * Starts empty, not null, until setMsg is called.
     */
    public String msg = "";
    public T entity;

    public LocalResponseEntity() {}

    public LocalResponseEntity<T> setCode(int code) {
        this.code = code;
        return this;
    }

    public LocalResponseEntity<T> setEntity(T entity) {
        this.entity = entity;
        return this;
    }

    public LocalResponseEntity<T> setSuccessState(boolean success) {
        isSuccess = success;
        return this;
    }

    public LocalResponseEntity<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

}
