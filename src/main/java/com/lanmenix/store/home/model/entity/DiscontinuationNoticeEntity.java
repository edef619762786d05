/*
 * Holds the discontinuation notice popup parsed in MainDataSource.checkDiscontinuationNotice. It
 * carries an id, rich-text content, four rule text and link pairs, and button names with redirect
 * links for the verified and unverified cases. Every String field starts as an empty string.
 */
package com.lanmenix.store.home.model.entity;

/**
 * If id is passed to MainDataSource.recordDiscontinuationNoticeOperation, its default of 0 is
 * refused there.
 */
public class DiscontinuationNoticeEntity {

    /**
     * 弹窗id
     */
    public long id;
    /**
     * 是否登录操作
     */
    public byte needLoginRecord;
    /**
     * 富文本内容
     */
    public String content = "";
    /**
     * 下载规则文本1
     */
    public String ruleText1 = "";
    /**
     * 下载规则链接1
     */
    public String ruleLink1 = "";
    /**
     * 下载规则文本2
     */
    public String ruleText2 = "";
    /**
     * 下载规则链接2
     */
    public String ruleLink2 = "";
    /**
     * 下载规则文本3
     */
    public String ruleText3 = "";
    /**
     * 下载规则链接3
     */
    public String ruleLink3 = "";
    /**
     * 下载规则文本4
     */
    public String ruleText4 = "";
    /**
     * 下载规则链接4
     */
    public String ruleLink4 = "";
    /**
     * 验证跳转按钮名称
     */
    public String authButtonName = "";
    /**
     * 验证跳转链接
     */
    public String authRedirectUrl = "";
    /**
     * 验证失败跳转按钮名称
     */
    public String unauthButtonName = "";
    /**
     * 验证失败跳转链接
     */
    public String unauthRedirectUrl = "";
}
