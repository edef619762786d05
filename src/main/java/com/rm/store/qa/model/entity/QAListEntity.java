/*
 * Holds one question in a question list: its id, its text, the answer count to show and the
 * answers that come with it.
 */
package com.rm.store.qa.model.entity;

import java.util.List;

/**
 * 问答列表
 */
public class QAListEntity {
    public String id = "";
    /**
     * 内容
     */
    public String questionContent = "";
    /**
     * 回答数量
     */
    public int showAnswerNum;
    /**
     * 回答列表
     */
    public List<QADetailAnswerEntity> answerRspDtos;
}
