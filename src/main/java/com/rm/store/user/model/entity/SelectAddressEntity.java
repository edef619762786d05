package com.rm.store.user.model.entity;

/**
 * 选择地址和主页面切换国家时使用到的bean
 */
public class SelectAddressEntity {
    //地址id
    public int id;
    //地址名
    public String name = "";
}
