/*
 * One product question with its answers and the number of answers to show; id has no default, so
 * it is null when absent.
 */
package com.rm.store.buy.model.entity;

import java.util.List;

/**
 * @Description  产品 Q&A
 */
public class ProductDetailQAEntity {
    public String id;
    /**
     * 问题
     */
    public String questionContent = "";
    /**
     * 回答
     */
    public List<ProductDetailAnswerEntity> answerRspDtos;
    /**
     * 展示回答数量
     */
    public int showAnswerNum;
}
