package com.rm.store.service.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

/**
 * 服务主页面配置 公共信息实体类
 */
public class ServiceItemCommonEntity extends RmStoreCommonJumpEntity {
    /**
     * 入口标题 （提示语）
     */
    public String tips = "";
    /**
     * 类型 （水滴配置的标题）
     */
    public String title = "";
    /**
     * 模块开关
     */
    public boolean moduleStatus;
    /**
     * 水滴入口按钮开关
     */
    public boolean entryStatus;

}
