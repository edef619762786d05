/*
 * One support record of a crowdfunding activity: the supporting user's id, name and avatar, the
 * product supported, and the support type code.
 */
package com.rm.store.buy.model.entity;

/**
 * @Description 商品的众筹，支持记录 Entity
 */
public class ProductDetailCrowdfundingSupportEntity {

    public String actCode = "";
    /**
     * 支持用户id
     */
    public String userId = "";

    /**
     * 支持用户名称
     */
    public String userName = "";
    /**
     * 支持用户头像地址
     */
    public String avatarUrl = "";
    /***
     * 支持商品名称
     */
    public String productName = "";
    /**
     * 支持类型
     */
    public int supportType;
}
