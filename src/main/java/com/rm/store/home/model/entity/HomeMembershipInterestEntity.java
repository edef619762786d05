/*
 * Plain data holder for one membership benefit: its name and icon URL.
 */
package com.rm.store.home.model.entity;

public class HomeMembershipInterestEntity {
    // 权益名称
    public String rightsName = "";
    // 图标地址
    public String rightsIconUrl = "";
}
