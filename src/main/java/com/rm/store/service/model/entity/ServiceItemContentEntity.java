package com.rm.store.service.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

import java.util.List;

/**
 * 服务请求：主页配置 服务子单元
 */
public class ServiceItemContentEntity extends RmStoreCommonJumpEntity {
    /**
     * 模块名
     */
    public String name = "";
    /**
     * 是否需要登录
     */
    public boolean loginStatus;

    /**
     * 子单元集合
     */
    public List<ServiceItemContentChildEntity> titleList;
}
