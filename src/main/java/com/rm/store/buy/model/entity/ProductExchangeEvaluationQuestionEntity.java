package com.rm.store.buy.model.entity;

/**
 * @Description 以旧换新 获取问题信息的 Entity
 */
public class ProductExchangeEvaluationQuestionEntity {

    /**
     * type is sent as a string.
     */
    public String type = "";
    /**
     * 主题
     */
    public String question = "";
    /**
     * 描述
     */
    public String desc = "";

}
