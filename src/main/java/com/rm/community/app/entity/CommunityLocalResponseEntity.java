/*
 * Carries a locally built result to callers: a success flag, a status code, a message, optional
 * paging metadata and a typed payload. Each setter returns the same object so calls chain, as in
 * setSuccessState(true).setCode(200).setEntity(item).
 */
package com.rm.community.app.entity;

public class CommunityLocalResponseEntity<T> {
    /**
     * Stays false until setSuccessState is called, and page stays null unless setPage is called.
     */
    public         boolean isSuccess  ;
    public         int     code       ;
    public         String  msg  = ""  ;
    public         CommunityListDataEntity page       ;
    public         T       entity     ;
    
    public CommunityLocalResponseEntity<T> setCode(int code) {
        this.code = code;
        return this;
    }
    
    public CommunityLocalResponseEntity<T> setEntity(T entity) {
        this.entity = entity;
        return this;
    }
    
    public CommunityLocalResponseEntity<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }
    
    public CommunityLocalResponseEntity<T> setPage(CommunityListDataEntity page) {
        this.page = page;
        return this;
    }
    
    public CommunityLocalResponseEntity<T> setSuccessState(boolean isSuccess) {
        this.isSuccess = isSuccess;
        return this;
    }
}
