package com.rm.store.common.entity;

/**
 * 消息实体类
 */
public class ImMessageEntity {


    /**
     * 消息类型
     */
    public int type;

    /**
     * 消息内容
     */
    public String content;

}
