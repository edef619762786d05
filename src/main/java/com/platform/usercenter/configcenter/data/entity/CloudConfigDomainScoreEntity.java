package com.platform.usercenter.configcenter.data.entity;

import com.platform.usercenter.basic.annotation.Keep;

import cloudconfig.adapter.FieldIndex;

/**
 * Every field is a String tagged with a FieldIndex index; those indexes fix the field order and should
 * stay unique and unchanged.
 */
@Keep
public class CloudConfigDomainScoreEntity {

    /**
     * 引入的h5地址
     */
    @FieldIndex(index = 1)
    public String url;

    /**
     * 该h5地址的评级
     */
    @FieldIndex(index = 2)
    public String score;

    /**
     * 该h5地址的基础信息
     */
    @FieldIndex(index = 3)
    public String basicInfo;

    /**
     * 该h5地址的所属地址信息
     */
    @FieldIndex(index = 4)
    public String location;

    /**
     * 该h5地址的所属账号信息
     */
    @FieldIndex(index = 5)
    public String account;

    /**
     * 该h5地址的所属数据信息
     */
    @FieldIndex(index = 6)
    public String data;

    /**
     * 该h5地址的所属金融信息
     */
    @FieldIndex(index = 7)
    public String finance;
}
