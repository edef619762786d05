package com.rm.store.qa.model.entity;

/**
 * 问答标签
 */
public class QATagItemEntity {
    /*  0表示全部 */
    public String labelId = "";
    /**
     * 标签名称
     */
    public String labelName = "";
    /**
     * 标签个数
     */
    public int labelCount;
    /**
     * 选择标签
     */
    public boolean check;
}
