package com.rm.store.service.model.entity;

/**
 * 服务实体类 动态内容
 */
public class ServiceItemDynamicEntity {
    /**
     * 动态标识
     */
    public String id = "";
    /**
     * 项目标识
     */
    public String itemId = "";
    /**
     * 动态标题
     */
    public String title = "";
    /**
     * 动态内容
     */
    public String content = "";
    /**
     * 图片地址
     */
    public String imgAddress = "";
    /**
     * 创建时间
     */
    public long updateTime;
    /**
     * 最后更新时间
     */
    public long lastUpdateTime;

}
