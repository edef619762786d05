package com.rm.store.qa.model.entity;

/**
 * 我的tab item数量
 */
public class QAMyTabNumEntity {
    /**
     * 问题数量
     */
    public int questionNum;
    /**
     * 回答数量
     */
    public int answerNum;
    /**
     * 邀请数量
     */
    public int inviteNum;
    /**
     * 等级说明跳转url
     */
    public String ruleUrl = "";
}
