package com.rm.store.user.model.entity;

/**
 * 支付方式Entity
 */
public class PayChannelEntity {

    // 支付渠道
    public String payChannel = "";
    // 支付名称
    public String displayName = "";
    // 支付方式
    public String payMode = "";
    // tag标识 (可为空)
    public String tag = "";
    // 描述信息
    public String desc = "";
    // 支付方式id
    public int id;
    /**
     * 支付方式的分类
     */
    public int payCategory;
    /**
     * 是否可选
     */
    public boolean isCanChoice = true;
}
