package com.rm.store.service.model.entity;

/**
 * 服务实体类
 */
public class ServiceSearchEntity {
    /**
     * 文档标题
     */
    public String title = "";
    /**
     * 文档内容
     */
    public String content = "";
    /**
     * 文档id
     */
    public String itemid = "";

    /**
     * 唯一ID
     */
    public String queryId = "";
}
