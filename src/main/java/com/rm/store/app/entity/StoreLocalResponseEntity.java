/*
 * Generic result holder whose setters each return this, so a result can be built in one chain such
 * as new StoreLocalResponseEntity<T>().setCode(200).setEntity(x).setSuccessState(true).
 */
package com.rm.store.app.entity;

/**
 * 返回的实体通用类
 */
public class StoreLocalResponseEntity<T> {
    public StoreListDataEntity page;
    public T entity;// 返回的实体
    public int code;// 状态码
    /**
     * Set on its own through setSuccessState; nothing here derives it from code.
     */
    public boolean isSuccess;
    public String msg = "";// 提示信息

    public StoreLocalResponseEntity<T> setCode(int code) {
        this.code = code;
        return this;
    }


    public StoreLocalResponseEntity<T> setEntity(T entity) {
        this.entity = entity;
        return this;
    }

    public StoreLocalResponseEntity<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public StoreLocalResponseEntity<T> setPage(StoreListDataEntity page) {
        this.page = page;
        return this;
    }

    public StoreLocalResponseEntity<T> setSuccessState(boolean isSuccess) {
        this.isSuccess = isSuccess;
        return this;
    }

}
