package com.rm.store.qa.model.entity;

/**
 * 问答回答提交-返回
 */
public class QAAnswerEntity {
    /**
     * 问题id
     */
    public String questionId = "";
    /**
     * 回答数量
     */
    public int answeredNums;
}
